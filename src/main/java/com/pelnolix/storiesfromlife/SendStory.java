/*
 * Lets a signed-in user write and publish a story to the news node. An unsent draft is kept in
 * this activity's private preferences under story_black. The draft is loaded in onCreate and saved
 * again on every pause and every state save, so the text survives leaving and returning.
 */
package com.pelnolix.storiesfromlife;

import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

public class SendStory extends AppCompatActivity {
    Button send;
    EditText text;
    DialogFragment dlg2;
    SharedPreferences sPref;
    Typeface tf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_story);
        text=findViewById(R.id.editText);
        send=findViewById(R.id.send);
        tf=Typeface.createFromAsset(this.getAssets(), "fonts/AkrobatSemiBold.otf");
        text.setTypeface(tf);
        send.setTypeface(tf);
        dlg2=new Dialog2();
        // getPreferences is private to this activity, so the draft is not shared with other
        // screens.
        sPref=getPreferences(MODE_PRIVATE);

        // An empty saved draft is skipped, leaving the field as the layout sets it.
        if (!sPref.getString("story_black","").equals("")) {
            text.setText(sPref.getString("story_black",""));
        }

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText text =findViewById(R.id.editText);
                Editable storyText =text.getText();

                if (FirebaseAuth.getInstance().getCurrentUser()!=null) {
                    // The trimmed length must be 21 to 1499 characters. A 20-character story is
                    // rejected with a toast, and a 21-character one is sent.
                    if ((storyText.toString().trim().length()>20)&&(storyText.toString().trim().length()<1500)) {
                        // Stories go to news at the database root, each under a new key from
                        // push(), not under MainActivity.reference.
                        FirebaseDatabase.getInstance()
                                .getReference()
                                .child("news")
                                .push()
                                .setValue(new ChatMessage(storyText.toString().trim(), MainActivity.userName, MainActivity.userMail));
                        // Clearing before onBackPressed means the onPause that follows saves an
                        // empty draft, so the next visit starts blank.
                        text.setText("");
                        onBackPressed();
                    }
                    else
                        Toast.makeText(MyAppContext.getAppContext(),"Должно быть больше 20 символов и меньше 1500",Toast.LENGTH_LONG).show();
                }
                else
                    dlg2.show(getFragmentManager(),"dlg2");

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        EditText text=findViewById(R.id.editText);
        Editable storyText=text.getText();
        // The draft is saved trimmed, so leading and trailing whitespace is not restored.
        sPref=getPreferences(MODE_PRIVATE);
        if (sPref!=null)
            sPref.edit().putString("story_black",storyText.toString().trim()).apply();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        EditText text=findViewById(R.id.editText);
        Editable storyText=text.getText();
        // Saves the same draft as onPause, so the text is also stored whenever the system saves
        // instance state.
        sPref=getPreferences(MODE_PRIVATE);
        if (sPref!=null)
            sPref.edit().putString("story_black",storyText.toString().trim()).apply();
    }
}
