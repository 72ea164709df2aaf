/*
 * Mirrors a query's children into parallel item and key lists for a RecyclerView. The constructor
 * adopts the caller's lists or makes empty ones, finds T's class by reflection and then registers
 * on the query; each new child is inserted, notified to the view, then passed to itemAdded.
 */
package com.pelnolix.storiesfromlife;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Query;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

/**
 * Keeps the query's children in its order and tells the RecyclerView and the subclass of each
 * one added. T's class is read from the nearest generic superclass of the subclass.
 */
public abstract class FirebaseRecyclerAdapter<ViewHolder extends RecyclerView.ViewHolder, T>
        extends RecyclerView.Adapter<ViewHolder> implements ChildEventListener {
    /**
     * Filled together at the same index, so position i names one child in both.
     */
    private ArrayList<T> mItems;
    private ArrayList<String> mKeys;
    private Class<T> mItemClass;

    @SuppressWarnings("unchecked")
    public FirebaseRecyclerAdapter(Query query, @Nullable ArrayList<T> items, @Nullable ArrayList<String> keys) {
        mItems = items != null ? items : new ArrayList<T>();
        mKeys = keys != null ? keys : new ArrayList<String>();
        Class<?> type = getClass();
        while (!(type.getGenericSuperclass() instanceof ParameterizedType))
            type = type.getSuperclass();
        // Index 1 is T; for CommentsAdapter, whose superclass MyAdapter has no type arguments, the
        // loop climbs once to MyAdapter.
        mItemClass = (Class<T>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[1];
        // The in-memory Query replays stored children here, so itemAdded may run before a
        // subclass's constructor body.
        query.addChildEventListener(this);
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
        String key = dataSnapshot.getKey();
        T item = dataSnapshot.getValue(mItemClass);
        // E.g. children a then b: a has no previous key and lands at 0; b follows a, indexOf is 0,
        // so b lands at 1.
        int position = previousChildKey == null ? 0 : mKeys.indexOf(previousChildKey) + 1;
        mItems.add(position, item);
        mKeys.add(position, key);
        notifyItemInserted(position);
        itemAdded(item, key, position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public ArrayList<String> getKeys() {
        return mKeys;
    }

    public int getPositionForItem(T item) {
        return mItems.indexOf(item);
    }

    protected abstract void itemAdded(T item, String key, int position);

    protected abstract void itemChanged(T oldItem, T newItem, String key, int position);

    protected abstract void itemRemoved(T item, String key, int position);

    protected abstract void itemMoved(T item, String key, int oldPosition, int newPosition);
}
