/*
 * Binds story records from a Firebase query into list cards that show the story text and its
 * author, with a comments button on each card. Tapping that button finds the story's database key
 * by the item's position and opens SendComment with that key and the story text. The text size
 * comes from a static value copied from MainActivity.textSizeMain.
 */
package com.pelnolix.storiesfromlife;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.firebase.database.Query;

import java.util.ArrayList;

public class MyAdapter extends FirebaseRecyclerAdapter<MyAdapter.ViewHolder, ChatMessage> {
/**
 * Copied from MainActivity.textSizeMain when the class first loads, so later changes there are not
 * seen here. ViewHolder may overwrite it with 18.
 */
public static int textSize=MainActivity.textSizeMain;
    public MyAdapter(Query ref, @Nullable ArrayList<ChatMessage> items, @Nullable ArrayList<String> keys) {
        super(ref, items, keys);
    }

    /**
     * The four item hooks are left empty, so this adapter adds no handling of its own when items
     * are added, changed, removed or moved.
     */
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_story_item, parent, false);
       return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final ChatMessage item = getItem(position);
        viewHolder.textViewStory.setText(item.gettext());
        viewHolder.textViewAuthor.setText("Автор: "+item.getuser());
        viewHolder.commentsButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        Intent intent = new Intent(MyAppContext.getAppContext(), SendComment.class);
        // The position is looked up when the button is clicked, not when the row is bound.
        // getKeys() is then read at that same index.
        int pos=getPositionForItem(item);
        intent.putExtra("key", getKeys().get(pos));
        intent.putExtra("story", item.gettext());
        // Required because the activity is started from the application context rather than from
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyAppContext.getAppContext().startActivity(intent);
            }
        });


    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewStory;
        TextView textViewAuthor;
        ImageButton commentsButton;
        Typeface tf;
        Typeface tf2;
        public ViewHolder (View itemView) {
            super(itemView);
            textViewStory = itemView.findViewById(R.id.tv_recycler_item3);
            textViewAuthor = itemView.findViewById(R.id.button4);
            commentsButton=itemView.findViewById(R.id.button3);
            tf=Typeface.createFromAsset(MyAppContext.getAppContext().getAssets(), "fonts/AkrobatSemiBold.otf");
            tf2=Typeface.createFromAsset(MyAppContext.getAppContext().getAssets(), "fonts/tr.ttf");
            textViewStory.setTypeface(tf);
            textViewAuthor.setTypeface(tf2);
            // Only sizes 1 to 29 are applied. Any other value leaves the layout's size and resets
            // the shared field to 18, so holders created later get 18.
            if (textSize>0&&textSize<30)
                textViewStory.setTextSize(textSize);
            else {
                textSize=18;
            }
        }
    }

}
