// Stand-in for the Firebase Realtime Database client (not served by Maven Central): a small
// in-memory replacement that keeps one tree of data for the running process.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final DatabaseReference root = new DatabaseReference(null, null);

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return root;
    }

    public DatabaseReference getReference(String path) {
        // The path is one child name; Firebase splits it at slashes.
        return root.child(path);
    }
}
