/*
 * Robolectric tests of the readers' flow on the in-memory database and sign-in: sending a story
 * while signed out, the length check and saved draft, and per-story comments. Database and sign-in
 * state are process-wide singletons, so tests count rows relative to what is already there and set
 * sign-in themselves.
 */
package com.pelnolix.storiesfromlife;

import static com.pelnolix.storiesfromlife.StoriesTest.row;
import static com.pelnolix.storiesfromlife.StoriesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadersTest {
    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.editText)).setText(text);
        activity.findViewById(R.id.send).performClick();
        // Idles the main looper so work posted by the click, such as toasts, runs before
        // asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String field(Activity activity) {
        return ((EditText) activity.findViewById(R.id.editText)).getText().toString();
    }

    private static RecyclerView readers(MainActivity main) {
        // Each click builds a new adapter that replays the stored stories.
        shadowOf(main).clickMenuItem(R.id.readers);
        return main.findViewById(R.id.recycler_view);
    }

    private static SendStory write(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.write);
        // Builds SendStory from the intent MainActivity started, as the app would launch it.
        return Robolectric.buildActivity(SendStory.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void signedOutSendAsksToSignInThenStoriesShowWithTheirAuthor() throws Exception {
        java.lang.reflect.Field user = FirebaseAuth.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        // The shared FirebaseAuth instance may be signed in by an earlier test; clearing its
        // private field signs it out.
        user.set(FirebaseAuth.getInstance(), null);
        MainActivity main = StoriesTest.start();
        int before = readers(main).getAdapter().getItemCount();
        SendStory story = write(main);
        send(story, "First reader story, over 20 chars.");
        // Signed out, the send stores nothing and opens the dialog instead.
        assertEquals(before, readers(main).getAdapter().getItemCount());

        Dialog dialog = ((DialogFragment) story.getFragmentManager().findFragmentByTag("dlg2")).getDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Anna");
        ((EditText) dialog.findViewById(R.id.mail)).setText("a@b.c");
        dialog.findViewById(R.id.enter).performClick();
        assertEquals("a@b.c", MainActivity.userMail);
        // The text is still in the field, so sending it again now posts the first story.
        send(story, field(story));
        assertTrue(story.isFinishing());
        send(write(main), "Second reader story, over 20 too.");

        RecyclerView list = readers(main);
        // Pushed keys sort after existing ones, so both new stories sit at the end, in order.
        assertEquals(before + 2, list.getAdapter().getItemCount());
        assertEquals("First reader story, over 20 chars.", text(row(list, before), R.id.tv_recycler_item3));
        assertEquals("Second reader story, over 20 too.", text(row(list, before + 1), R.id.tv_recycler_item3));
        // button4 shows the author line with the name typed in the dialog.
        assertEquals("Автор: Anna", text(row(list, before + 1), R.id.button4));
    }

    @Test
    public void tooShortStoryStaysAndTheDraftComesBack() {
        FirebaseAuth.getInstance().signInAnonymously();
        ActivityController<SendStory> controller = Robolectric.buildActivity(SendStory.class).setup();
        send(controller.get(), "Too short");
        assertEquals("Должно быть больше 20 символов и меньше 1500", ShadowToast.getTextOfLatestToast());
        assertEquals("Too short", field(controller.get()));
        controller.pause().stop().destroy();
        // The draft survives destroy and comes back in a fresh SendStory.
        assertEquals("Too short", field(Robolectric.buildActivity(SendStory.class).setup().get()));
    }

    private static SendComment comments(MainActivity main, RecyclerView list, int position) {
        row(list, position).findViewById(R.id.button3).performClick();
        Intent open = shadowOf(main.getApplication()).getNextStartedActivity();
        // The comments screen gets the story's database key and its text as extras.
        assertEquals(((MyAdapter) list.getAdapter()).getKeys().get(position), open.getStringExtra("key"));
        assertEquals(text(row(list, position), R.id.tv_recycler_item3), open.getStringExtra("story"));
        return Robolectric.buildActivity(SendComment.class, open).setup().get();
    }

    @Test
    public void commentsOpenFromTheirStoryAndShowUnderItAlone() {
        FirebaseAuth.getInstance().signInAnonymously();
        MainActivity.userName = "Oleg";
        MainActivity main = StoriesTest.start();
        send(write(main), "A story with comments below.");
        send(write(main), "A story with no comments.");
        RecyclerView list = readers(main);
        int last = list.getAdapter().getItemCount() - 1;

        // last - 1 is the first of the two stories just written.
        SendComment commented = comments(main, list, last - 1);
        assertEquals("A story with comments below.", text(commented.getWindow().getDecorView(), R.id.storyText));
        send(commented, "First comment");
        send(commented, "Second comment");
        send(commented, "Short!");
        // "Short!" has six characters and is kept; " Ok!  " also has six but three without its
        // spaces, and is refused, so the check counts trimmed text.
        send(commented, " Ok!  ");
        assertEquals("Должно быть больше 5 символов и меньше 500", ShadowToast.getTextOfLatestToast());
        RecyclerView thread = commented.findViewById(R.id.recycler_view2);
        // First, Second and Short! make three.
        assertEquals(3, thread.getAdapter().getItemCount());
        assertEquals("Second comment", text(row(thread, 1), R.id.tv_recycler_item3));
        assertEquals("Автор: Oleg", text(row(thread, 1), R.id.button4));
        // Comment rows hide the comments button.
        assertEquals(View.GONE, row(thread, 1).findViewById(R.id.button3).getVisibility());

        SendComment other = comments(main, list, last);
        // Comments are kept per story, so the other story shows none.
        assertEquals(0, ((RecyclerView) other.findViewById(R.id.recycler_view2)).getAdapter().getItemCount());
    }
}
