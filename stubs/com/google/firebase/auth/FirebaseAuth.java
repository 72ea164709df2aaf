// Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: signed out
// at start, signInAnonymously signs in at once with no server.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Firebase instead signs in asynchronously and returns a Task.
     */
    public void signInAnonymously() {
        currentUser = new FirebaseUser();
    }
}
