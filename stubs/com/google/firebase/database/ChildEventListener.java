// Stand-in for Firebase's ChildEventListener, part of the in-memory database replacement.
package com.google.firebase.database;

public interface ChildEventListener {
    /**
     * Firebase's interface also has onChildChanged, onChildRemoved, onChildMoved and onCancelled.
     */
    void onChildAdded(DataSnapshot snapshot, String previousChildName);
}
