// Stand-in for Firebase's DatabaseReference, part of the in-memory database replacement: a node
// of the tree, with a value and children.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    private static long pushCount;
    private final DatabaseReference parent;
    private final String key;
    Object value;

    DatabaseReference(DatabaseReference parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    /** The child node of that name, made on first use. */
    public DatabaseReference child(String name) {
        return children.computeIfAbsent(name, k -> new DatabaseReference(this, k));
    }

    /** A child under a new key; later pushes sort after earlier ones. */
    public DatabaseReference push() {
        // A counter, not Firebase's time-based random push IDs.
        return child(String.format("-%015d", ++pushCount));
    }

    /** Stores the value; a new child is told to the parent's listeners. */
    public void setValue(Object value) {
        // Overwriting tells listeners nothing; Firebase would call onChildChanged.
        boolean added = this.value == null;
        this.value = value;
        if (added)
            for (ChildEventListener listener : parent.listeners)
                listener.onChildAdded(new DataSnapshot(key, value), parent.previousKey(key));
    }
}
