/*
 * Dialog that stores the typed name and e-mail, trimmed, in MainActivity's static userName and
 * userMail, then signs in anonymously and closes; the test finds it under the tag dlg2 in
 * SendStory.
 */
package com.pelnolix.storiesfromlife;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Asks a signed-out user for a name and an e-mail, then signs in.
 */
public class Dialog2 extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("Нужна учётная запись");
        final View v = inflater.inflate(R.layout.dialog2, container, false);
        v.findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.userName=((EditText)v.findViewById(R.id.name)).getText().toString().trim();
                MainActivity.userMail=((EditText)v.findViewById(R.id.mail)).getText().toString().trim();
                // The name and e-mail are stored first, so whatever runs once a user exists can
                // already read them.
                FirebaseAuth.getInstance().signInAnonymously();
                dismiss();
            }
        });
        return v;
    }
}
