package com.pelnolix.storiesfromlife;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.Query;

import java.util.ArrayList;

/**
 * Comments of one story, shown in the readers' story row without its comments button.
 */
public class CommentsAdapter extends FirebaseRecyclerAdapter<MyAdapter.ViewHolder, ChatMessage> {
    public CommentsAdapter(Query ref, @Nullable ArrayList<ChatMessage> items, @Nullable ArrayList<String> keys) {
        super(ref, items, keys);
    }

    @Override
    protected void itemAdded(ChatMessage item, String key, int position) {
    }
    @Override
    protected void itemChanged(ChatMessage oldItem, ChatMessage newItem, String key, int position) {
    }
    @Override
    protected void itemRemoved(ChatMessage item, String key, int position) {
    }
    @Override
    protected void itemMoved(ChatMessage item, String key, int oldPosition, int newPosition) {
    }
    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_story_item, parent, false);
        MyAdapter.ViewHolder holder = new MyAdapter.ViewHolder(v);
        holder.commentsButton.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyAdapter.ViewHolder viewHolder, int position) {
        ChatMessage item = getItem(position);
        viewHolder.textViewStory.setText(item.gettext());
        viewHolder.textViewAuthor.setText("Автор: "+item.getuser());
    }
}
