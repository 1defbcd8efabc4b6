/*
 * Tests the comments screen for clip CLIP, opened through MainActivity, against the local
 * BackendServer. The tests seed comments straight into its store and inspect the store afterwards.
 * Every read or write of BackendServer.store() here holds BackendServer.LOCK. Signed-in tests save
 * a token from createUser under "server_token" in Prefs before opening the screen; the guest test
 * leaves it out. Rows are found by the text they display, and waitFor and idle run the main looper
 * until the screen catches up.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Screens.idle;
import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Store;

import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.activities.ReportActivity;
import galsatro.motion.cricket.activities.StickerPickerActivity;
import galsatro.motion.cricket.data.models.Sticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsFragmentTest {

    /**
     * One clip id shared by openComments and addComment, so seeded comments appear on the opened
     * screen.
     */
    private static final int CLIP = 1;

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void aPostedCommentIsStoredAndListed() throws Exception {
        Prefs.putString("server_token", BackendServer.createUser("Ben Cole", "ben"));
        CommentsFragment fragment = openComments();
        EditText input = fragment.requireView().findViewById(R.id.input);
        input.setText("Lovely cover drive");
        fragment.requireView().findViewById(R.id.submit).performClick();

        // Waiting for the row means the post reached the server and the list was refreshed.
        View row = waitForRow(fragment, "Lovely cover drive");
        // The composer is cleared after a successful post.
        assertEquals("", input.getText().toString());
        // The author is shown as "@" followed by the username.
        assertEquals("@ben", ((TextView) row.findViewById(R.id.username)).getText().toString());
        synchronized (BackendServer.LOCK) {
            // Nothing was seeded, so index 0 is the posted comment.
            Store.Comment stored = BackendServer.store().comments.get(0);
            assertEquals(CLIP, stored.clipId);
            assertEquals("Lovely cover drive", stored.text);
        }
    }

    @Test
    public void deletingAnOwnCommentRemovesItAfterConfirming() throws Exception {
        Prefs.putString("server_token", BackendServer.createUser("Ben Cole", "ben"));
        addComment("ben", "Mine to delete");
        addComment("asha", "Not mine");
        CommentsFragment fragment = openComments();

        View own = waitForRow(fragment, "Mine to delete");
        View others = waitForRow(fragment, "Not mine");
        // Delete is offered only on the signed-in user's own comment.
        assertEquals(View.GONE, others.findViewById(R.id.delete).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.delete).getVisibility());
        own.findViewById(R.id.delete).performClick();
        // Deleting asks for confirmation first; the positive button confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The row disappears only after the server has deleted the comment.
        waitFor(() -> row(fragment, "Mine to delete") == null);
        synchronized (BackendServer.LOCK) {
            assertEquals(1, BackendServer.store().comments.size());
            assertEquals("Not mine", BackendServer.store().comments.get(0).text);
        }
    }

    @Test
    public void replyingPutsTheAuthorsMentionInTheComposer() throws Exception {
        Prefs.putString("server_token", BackendServer.createUser("Ben Cole", "ben"));
        addComment("asha", "Anyone for nets?");
        CommentsFragment fragment = openComments();

        waitForRow(fragment, "Anyone for nets?").findViewById(R.id.reply).performClick();

        EditText input = fragment.requireView().findViewById(R.id.input);
        // Reply inserts "@asha " (six characters) and puts the cursor after it, at 6.
        assertEquals("@asha ", input.getText().toString());
        assertEquals(6, input.getSelectionStart());
    }

    @Test
    public void aPickedStickerIsPostedAsAStickerComment() throws Exception {
        Prefs.putString("server_token", BackendServer.createUser("Ben Cole", "ben"));
        CommentsFragment fragment = openComments();
        MainActivity activity = (MainActivity) fragment.requireActivity();
        fragment.requireView().findViewById(R.id.sticker).performClick();

        // The sticker button starts the picker for a result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StickerPickerActivity.class.getName(), picker.getComponent().getClassName());
        Sticker sticker = new Sticker();
        sticker.id = 2;
        // Delivers RESULT_OK with sticker 2, as the picker would on a choice.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("sticker", sticker));

        // Waits under the lock until the server has stored the sticker comment.
        waitFor(() -> {
            synchronized (BackendServer.LOCK) {
                return !BackendServer.store().comments.isEmpty();
            }
        });
        synchronized (BackendServer.LOCK) {
            assertEquals(Integer.valueOf(2), BackendServer.store().comments.get(0).stickerId);
        }
        RecyclerView list = fragment.requireView().findViewById(R.id.comments);
        waitFor(() -> list.getChildCount() == 1);
        // A sticker comment shows the sticker view and hides the text view.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.sticker).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.text).getVisibility());
    }

    @Test
    public void reportingACommentOpensTheReportForm() throws Exception {
        Prefs.putString("server_token", BackendServer.createUser("Ben Cole", "ben"));
        int id = addComment("asha", "Buy followers here");
        CommentsFragment fragment = openComments();

        waitForRow(fragment, "Buy followers here").findViewById(R.id.report).performClick();

        // The report form is told it is about a comment and which one, by the id addComment
        // returned.
        Intent report = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("comment", report.getStringExtra("subject_type"));
        assertEquals(id, report.getIntExtra("subject_id", 0));
    }

    @Test
    public void guestsAreAskedToLogInToReplyAndToComment() throws Exception {
        addComment("asha", "Anyone for nets?");
        CommentsFragment fragment = openComments();

        // No token was saved, so this is a guest.
        waitForRow(fragment, "Anyone for nets?").findViewById(R.id.reply).performClick();

        // The guest gets the login message and the composer stays empty.
        assertEquals(fragment.getString(R.string.login_required_message), ShadowToast.getTextOfLatestToast());
        EditText input = fragment.requireView().findViewById(R.id.input);
        assertEquals("", input.getText().toString());

        // Clears the earlier toast so the next assertion cannot pass on it.
        ShadowToast.reset();
        input.setText("Count me in");
        fragment.requireView().findViewById(R.id.submit).performClick();
        assertEquals(fragment.getString(R.string.login_required_message), ShadowToast.getTextOfLatestToast());
        // The typed text is kept, so nothing is lost by the refusal.
        assertEquals("Count me in", input.getText().toString());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        Prefs.putString("server_token", BackendServer.createUser("Ben Cole", "ben"));
        CommentsFragment fragment = openComments();
        fragment.requireView().findViewById(R.id.submit).performClick();
        // There is nothing to wait for, so about 200 ms of idling gives any request time to reach
        // the server before the store is checked.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            idle();
        }
        synchronized (BackendServer.LOCK) {
            assertTrue(BackendServer.store().comments.isEmpty());
        }
    }

    /**
     * Opens the screen and waits until the view model's first comment list has arrived.
     */
    private static CommentsFragment openComments() throws InterruptedException {
        MainActivity activity = startMain();
        activity.openComments(CLIP);
        CommentsFragment fragment = shown(activity, CommentsFragment.class);
        waitFor(() -> fragment.viewModel.comments.getValue() != null);
        return fragment;
    }

    /**
     * Seeds a comment on CLIP for the named user, with the store's next id, and returns that id so
     * tests can match it against a report's extras.
     */
    private static int addComment(String username, String text) {
        synchronized (BackendServer.LOCK) {
            Store store = BackendServer.store();
            Store.Comment comment = new Store.Comment();
            comment.id = store.nextId();
            comment.clipId = CLIP;
            comment.userId = store.byUsername(username).id;
            comment.text = text;
            store.comments.add(comment);
            return comment.id;
        }
    }

    /**
     * Finds the row once to wait on it and again to return it.
     */
    private static View waitForRow(CommentsFragment fragment, String text) throws InterruptedException {
        waitFor(() -> row(fragment, text) != null);
        return row(fragment, text);
    }

    /**
     * Only laid-out children are scanned, each by the text in its R.id.text; null when no row
     * shows that text.
     */
    static View row(CommentsFragment fragment, String text) {
        RecyclerView list = fragment.requireView().findViewById(R.id.comments);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(R.id.text)).getText().toString())) {
                return child;
            }
        }
        return null;
    }
}
