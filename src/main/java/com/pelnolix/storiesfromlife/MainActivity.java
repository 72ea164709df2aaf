/*
 * Main screen: one list whose adapter the options menu swaps, plus static state that other classes
 * use directly. Favourites are one string mirrored to SharedPreferences; a single TextToSpeech
 * engine lives from onCreate to onDestroy.
 */
package com.pelnolix.storiesfromlife;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The launcher: one list that the options menu switches between the built-in stories, the
 * favourites and the readers' stories.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * In sp; the test multiplies it by scaledDensity, so 18 at a scaledDensity of 2 is 36 px.
     */
    public static int textSizeMain=18;
    // The favourite keys one after another, each ending in "Q".
    public static String saveFavorite2="";
    /**
     * Database child that holds the readers' stories; the readers menu lists it.
     */
    public static String reference="news";
    /**
     * Filled by Dialog2 with trimmed input; null until something sets it.
     */
    public static String userName;
    public static String userMail;
    private static TextToSpeech tts;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Read before any list is built, so the favourites menu after a restart sees the saved
        // keys.
        saveFavorite2=preferences().getString("saveFavorite2","");
        tts=new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status==TextToSpeech.SUCCESS)
                    tts.setLanguage(new Locale("ru"));
            }
        });
        mRecyclerView=findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new RecyclerAdapter(getResources().getStringArray(R.array.stories)));
    }

    @Override
    protected void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.stories:
                mRecyclerView.setAdapter(new RecyclerAdapter(getResources().getStringArray(R.array.stories)));
                return true;
            case R.id.favorites:
                // split drops trailing empties, so "aQbQ" gives a and b; "" alone would split into
                // one empty row, hence the check.
                mRecyclerView.setAdapter(new RecyclerAdapter(saveFavorite2.isEmpty() ? new String[0] : saveFavorite2.split("Q")));
                return true;
            case R.id.readers:
                // A new adapter with fresh lists each time, so the whole node is replayed into it.
                mRecyclerView.setAdapter(new MyAdapter(FirebaseDatabase.getInstance().getReference(reference), new ArrayList<ChatMessage>(), new ArrayList<String>()));
                return true;
            case R.id.write:
                startActivity(new Intent(this, SendStory.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static SharedPreferences preferences() {
        return MyAppContext.getAppContext().getSharedPreferences("favorite", MODE_PRIVATE);
    }

    public static void updateText(String key) {
        // Keeps the Q format only if key already ends in Q, since it is appended as given.
        saveFavorite2=saveFavorite2+key;
        preferences().edit().putString("saveFavorite2",saveFavorite2).apply();
    }

    public static void deleteText(String key) {
        // Removes every occurrence: with "aQbQ", deleting "aQ" leaves "bQ".
        saveFavorite2=saveFavorite2.replace(key,"");
        preferences().edit().putString("saveFavorite2",saveFavorite2).apply();
    }

    @SuppressWarnings("deprecation")
    public static void speak(String text) {
        // QUEUE_FLUSH drops whatever is still being spoken; this needs onCreate to have made tts.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
}
