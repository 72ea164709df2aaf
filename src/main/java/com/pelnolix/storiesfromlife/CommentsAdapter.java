/*
 * Lists the comments of one story on MyAdapter's rows, for whatever query it is given. Rows are
 * made by MyAdapter and then lose their comments button.
 */
package com.pelnolix.storiesfromlife;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.Query;

import java.util.ArrayList;

/**
 * Comments of one story, shown in the readers' story row without its comments button.
 */
public class CommentsAdapter extends MyAdapter {
    public CommentsAdapter(Query ref, @Nullable ArrayList<ChatMessage> items, @Nullable ArrayList<String> keys) {
        super(ref, items, keys);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Hidden once per holder; binding below never shows it again, so reused holders stay
        // without it.
        holder.commentsButton.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ChatMessage item = getItem(position);
        viewHolder.textViewStory.setText(item.gettext());
        viewHolder.textViewAuthor.setText("Автор: "+item.getuser());
    }
}
