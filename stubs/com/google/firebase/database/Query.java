// Stand-in for Firebase's Query, part of the in-memory database replacement: a node that
// tells its listeners of its children, in key order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.TreeMap;

public class Query {
    final TreeMap<String, DatabaseReference> children = new TreeMap<>();
    final ArrayList<ChildEventListener> listeners = new ArrayList<>();

    /** Replays the children already stored, then tells the listener of each one added. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        String previous = null;
        for (String key : children.keySet())
            if (children.get(key).value != null) {
                // Called at once on this thread; Firebase delivers events later on the main
                // thread.
                listener.onChildAdded(new DataSnapshot(key, children.get(key).value), previous);
                previous = key;
            }
        listeners.add(listener);
        return listener;
    }

    /** The key of the last child with a value before the given key, or null. */
    String previousKey(String key) {
        String previous = null;
        for (String before : children.headMap(key).keySet())
            if (children.get(before).value != null)
                previous = before;
        return previous;
    }
}
