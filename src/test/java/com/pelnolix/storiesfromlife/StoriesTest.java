/*
 * Robolectric tests of the built-in stories list: text size, sharing, favourites by long press and
 * reading aloud. The static helpers start MainActivity and lay out its RecyclerView so rows can be
 * read; ReadersTest reuses them.
 */
package com.pelnolix.storiesfromlife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lays the list out and returns the row at that position. */
    static View row(RecyclerView list, int position) {
        // Without a measure and layout no holders are bound; 4000 px is tall enough for the rows
        // these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(MainActivity activity, int position) {
        return row((RecyclerView) activity.findViewById(R.id.recycler_view), position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startListsTheStoriesAtTheMainTextSize() {
        MainActivity activity = start();
        TextView second = row(activity, 1).findViewById(R.id.tv_recycler_item);
        // The stories array holds three entries.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("Письмо. Разбирая", second.getText().toString().substring(0, 16));
        // textSizeMain is in sp, so the row's pixel size is it times scaledDensity, within 0.01.
        assertEquals(MainActivity.textSizeMain * activity.getResources().getDisplayMetrics().scaledDensity, second.getTextSize(), 0.01);
    }

    @Test
    public void shareSendsTheRowsPlainText() {
        MainActivity activity = start();
        View row = row(activity, 1);
        row.findViewById(R.id.button2).performClick();
        // The started intent is a chooser; the ACTION_SEND intent rides in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text(row, R.id.tv_recycler_item), send.getStringExtra(Intent.EXTRA_TEXT));

        // startActivity now throws ActivityNotFoundException for unresolved intents, and the row
        // answers with a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        row.findViewById(R.id.button2).performClick();
        assertEquals("Нет подходящих программ", ShadowToast.getTextOfLatestToast());
    }

    private static void assertMark(View row, String mark, int colour) {
        assertEquals(mark, text(row, R.id.tv_recycler_item2));
        // The mark's background must be a plain ColorDrawable for the cast to work.
        assertEquals(row.getContext().getColor(colour), ((ColorDrawable) row.findViewById(R.id.tv_recycler_item2).getBackground()).getColor());
    }

    @Test
    public void longPressTogglesAFavouriteThatSurvivesARestart() {
        MainActivity activity = start();
        View first = row(activity, 0);
        first.findViewById(R.id.tv_recycler_item).performLongClick();
        // One long press on a story that is not a favourite adds it, marked + in the add colour.
        assertMark(first, "+", R.color.add);
        View third = row(activity, 2);
        third.findViewById(R.id.tv_recycler_item).performLongClick();
        // A second press removes it again, showing - in the delete colour.
        third.findViewById(R.id.tv_recycler_item).performLongClick();
        assertMark(third, "-", R.color.del);

        // Clearing the static copy proves the restart reads SharedPreferences.
        MainActivity.saveFavorite2 = "";
        MainActivity restarted = start();
        shadowOf(restarted).clickMenuItem(R.id.favorites);
        View favourite = row(restarted, 0);
        // Only the first story remains, since the third was added and removed.
        assertEquals(1, ((RecyclerView) restarted.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(text(first, R.id.tv_recycler_item), text(favourite, R.id.tv_recycler_item));
        favourite.findViewById(R.id.tv_recycler_item).performLongClick();
        assertMark(favourite, "-", R.color.del);
        // Removing the last favourite empties the string.
        assertEquals("", MainActivity.saveFavorite2);

        shadowOf(restarted).clickMenuItem(R.id.favorites);
        // An empty string gives no rows thanks to MainActivity's isEmpty check.
        assertEquals(0, ((RecyclerView) restarted.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void listenSpeaksTheRowInRussian() {
        MainActivity activity = start();
        View row = row(activity, 1);
        row.findViewById(R.id.button3).performClick();
        // The shadow of the last engine built records what was spoken.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(text(row, R.id.tv_recycler_item), tts.getLastSpokenText());
        // The test runs onInit itself with SUCCESS so the language set on success can be checked.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("ru", tts.getCurrentLanguage().getLanguage());
    }
}
