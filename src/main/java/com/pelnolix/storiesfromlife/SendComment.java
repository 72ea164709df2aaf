/*
 * Shows one story with its comments and lets a signed-in user post a new comment under it. The
 * story's database key and text arrive as intent extras. The key builds a query on that story's
 * comments node, and the query is handed to CommentsAdapter to fill the list. Posting writes a new
 * child to that same node, so setupFirebase must run before setupRecyclerview and before any send.
 */
package com.pelnolix.storiesfromlife;

import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;

public class SendComment extends AppCompatActivity {
    Button send;
    EditText text;
    TextView storytext;
    DialogFragment dlg2;
    TextView comm;
    String story;
    String storyKey;
    private Query mQuery;

    RecyclerView mRecyclerView;
    ArrayList<ChatMessage> mAdapterItems;
    ArrayList<String> mAdapterKeys;
    CommentsAdapter mCommentsAdapter;
    Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_comment);
        text=findViewById(R.id.editText);
        send=findViewById(R.id.send);
        storytext=findViewById(R.id.storyText);
        comm=findViewById(R.id.comm);
        tf=Typeface.createFromAsset(this.getAssets(), "fonts/AkrobatSemiBold.otf");
        text.setTypeface(tf);
        send.setTypeface(tf);
        comm.setTypeface(tf);
        storytext.setTypeface(tf);

        // Created once here and shown from the send handler whenever no user is signed in.
        dlg2=new Dialog2();
        Bundle extras = getIntent().getExtras();
        // Without extras, storyKey and story stay null.
        if (extras != null) {
            storyKey = extras.getString("key");
            story = extras.getString("story");
        }
        storytext.setText(story);
        // Order matters: setupRecyclerview passes mQuery to the adapter, so the query must exist
        // first.
        setupFirebase();
        setupRecyclerview();
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the field up again instead of using the text member; both refer to the
                // same view.
                EditText text=findViewById(R.id.editText);
                Editable commentText=text.getText();

                if (FirebaseAuth.getInstance().getCurrentUser()!=null) {
                    // The trimmed length must be 6 to 499 characters. For example, "  hello  "
                    // trims to 5 and is rejected with a toast.
                    if ((commentText.toString().trim().length()>5)&&(commentText.toString().trim().length()<500)) {
                        // push() adds a child with a generated key under the same comments node
                        // that mQuery reads. The child is built from the trimmed text,
                        // MainActivity.userName and MainActivity.userMail.
                        FirebaseDatabase.getInstance()
                                .getReference(MainActivity.reference)
                                .child(storyKey)
                                .child("Комментарии")
                                .push()
                                .setValue(new ChatMessage(commentText.toString().trim(), MainActivity.userName, MainActivity.userMail));
                        // The field is cleared only after a write is issued, so rejected text
                        // stays for editing.
                        text.setText("");
                    }
                    else
                        Toast.makeText(MyAppContext.getAppContext(),"Должно быть больше 5 символов и меньше 500",Toast.LENGTH_LONG).show();

                }
                else
                dlg2.show(getFragmentManager(),"dlg2");
            }
        });

    }
    private void setupFirebase() {
        // Path is MainActivity.reference, then the story key, then the comments child; the send
        // handler writes to the same path.
        mQuery = FirebaseDatabase.getInstance()
                .getReference(MainActivity.reference)
                .child(storyKey)
                .child("Комментарии");

    }
    private void setupRecyclerview() {
        // Empty lists are created here and handed to the adapter together with the query.
        mAdapterItems = new ArrayList<>();
        mAdapterKeys = new ArrayList<>();
        mRecyclerView = findViewById(R.id.recycler_view2);
        mCommentsAdapter = new CommentsAdapter(mQuery, mAdapterItems, mAdapterKeys);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mCommentsAdapter);
    }

}
