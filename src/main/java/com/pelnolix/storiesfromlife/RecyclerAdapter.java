/*
 * Shows a fixed array of HTML story strings as cards, and lets each card be shared, spoken aloud
 * or toggled as a favorite. Rows are built in onCreateViewHolder, where every click handler is
 * wired once per view. onBindViewHolder only swaps in the parsed text. The favorite toggle and the
 * speak control call static members of MainActivity, and the share and favorite handlers both
 * reuse the storyText field as scratch space.
 */
package com.pelnolix.storiesfromlife;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    /**
     * Copied from MainActivity.textSizeMain at class load. The holder below reads and writes
     * MainActivity's field directly instead.
     */
    public static int textSize=MainActivity.textSizeMain;
    private String[] mDataset;
    private String storyText;
    /**
     * Field initializers run in order, so context must be set before r and px use it.
     */
    private Context context=MyAppContext.getAppContext();

    private Resources r = context.getResources();
    /**
     * 60 dp converted to pixels for the current screen. For example, it is 120 px at a density of
     * 2.0.
     */
    private float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());
    /**
     * One animation object is shared by every view. It slides a view from its place to px to the
     * right, and animate() restarts it.
     */
    private TranslateAnimation translateAnim = new TranslateAnimation(0, px, 0, 0);
    static class ViewHolder extends RecyclerView.ViewHolder {
        // each data item is just a string in this case
        TextView mTextView;
        TextView mTextView2;
        TextView mTextView3;
        CardView card;
        Context cont=MyAppContext.getAppContext();
        ImageButton share;
        Typeface tf2;
        Typeface tf3;

        ViewHolder(View v) {
            super(v);
            mTextView=v.findViewById(R.id.tv_recycler_item);
            mTextView2=v.findViewById(R.id.tv_recycler_item2);
            mTextView3=v.findViewById(R.id.button3);

            card= v.findViewById(R.id.card);
            share =v.findViewById(R.id.button2);
            tf2= Typeface.createFromAsset(cont.getAssets(), "fonts/AkrobatSemiBold.otf");
            tf3= Typeface.createFromAsset(cont.getAssets(), "fonts/tr.ttf");
            mTextView.setTypeface(tf2);
            mTextView3.setTypeface(tf2);
            mTextView2.setTypeface(tf3);
            // Only sizes 1 to 29 are applied. Otherwise MainActivity.textSizeMain itself is reset
            // to 18, so the next holder created gets 18.
            if (MainActivity.textSizeMain>0&&MainActivity.textSizeMain<30)
                mTextView.setTextSize(MainActivity.textSizeMain);
            else {
                MainActivity.textSizeMain=18;
            }
        }
    }
    // Provide a suitable constructor (depends on the kind of dataset)
    RecyclerAdapter(String[] myDataset) {
        // The array is kept as given. Binding and getItemCount read it directly.
        mDataset=myDataset;
    }
    private void animate (View v) {
        // Clearing first lets a new long press restart the slide even if the previous run has not
        // finished.
        v.clearAnimation();
        translateAnim.setDuration(700);
        translateAnim.setFillBefore(true);
        v.startAnimation(translateAnim);
    }

    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String html){
        Spanned result;
        // From API 24 the overload that takes a flag is used, and FROM_HTML_MODE_LEGACY keeps the
        // older spacing. Older devices fall back to the deprecated one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // create a new view
        //просто создали вьюху
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item, parent, false);
        // Listeners are set once here instead of in onBindViewHolder. They read the holder's
        // current text when they fire, so they follow whatever story is bound later.
        final ViewHolder holder=new ViewHolder(v);
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storyText = holder.mTextView.getText().toString();
                storyText=storyText.replace("</p>","");
                storyText=storyText.replace("<p dir=\"ltr\">","");
                // ACTION_SEND with text/plain lets any app that accepts plain text receive the
                // story through the chooser.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.putExtra(Intent.EXTRA_TEXT, storyText);
            // If no app can handle the chooser, a short toast is shown and the
            // ActivityNotFoundException goes no further.
            try {
                v.getContext().startActivity(Intent.createChooser(sendIntent, "Поделиться:"));
            }
            catch(ActivityNotFoundException e)
            {
                Toast.makeText(context, "Нет подходящих программ", Toast.LENGTH_SHORT).show();
            }
        }
    });

        holder.mTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The editable text is turned back into HTML, trimmed, given a trailing "Q" and
                // stripped of the paragraph wrapper. The result is the string checked against
                // saveFavorite2 and passed to the favorite calls. getEditableText only works
                // because onBindViewHolder sets the text with BufferType.EDITABLE. The two SDK
                // checks are complementary, so exactly one conversion runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    storyText = Html.toHtml(holder.mTextView.getEditableText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim() + "Q";
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                    storyText = Html.toHtml(holder.mTextView.getEditableText()).trim() + "Q";
                storyText=storyText.replace("</p>","");
                storyText=storyText.replace("<p dir=\"ltr\">","");
                // Acts as a toggle. A story not in the list is added, and the badge shows "+" in
                // the add color. A story already in the list is removed, and the badge shows "-"
                // in the delete color. A second long press therefore undoes the first.
                if (!MainActivity.saveFavorite2.contains(storyText)) {
                    holder.mTextView2.setText("+");
                    holder.mTextView2.setBackgroundColor(ContextCompat.getColor(context, R.color.add));
                    MainActivity.updateText(storyText);
            }
                else {
                    holder.mTextView2.setText("-");
                    holder.mTextView2.setBackgroundColor(ContextCompat.getColor(context, R.color.del));
                    MainActivity.deleteText(storyText);
                }
                // The story and the badge both slide using the single shared animation.
                animate(holder.mTextView);
                animate(holder.mTextView2);
                // Returning true marks the long press as handled.
                return true;
            }
        });
        holder.mTextView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the plain displayed text, without HTML tags.
                MainActivity.speak(holder.mTextView.getText().toString());
            }
        });

        // A second ViewHolder over the same view is returned. The listeners above still apply
        // because they sit on the child views, which both holders find by the same ids.
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.mTextView.setText(fromHtml(mDataset[position]), TextView.BufferType.EDITABLE);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.length;
    }
}
