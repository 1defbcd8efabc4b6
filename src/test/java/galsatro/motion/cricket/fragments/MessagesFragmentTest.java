/*
 * Tests the conversation list and the message screen under Robolectric against the in-process test
 * backend, logged in as ben. Threads and messages are put straight into the store under
 * BackendServer.LOCK, then the screen is opened. The tests wait until a matching row is among the
 * recycler's shown children and then check the store again. They cover listing and opening
 * threads, sending, deleting an own message, blocking from either side, unblocking from the
 * notice, and starting a new conversation.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.text;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.MessagesDirections;
import app.common.core.events.MessageEvent;

import backend.BackendServer;
import backend.Store;

import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesFragmentTest {

    /**
     * ben is the logged-in user; asha is the other side of the threads the tests add.
     */
    private Store.User ben;
    private Store.User asha;

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        // Only ben is created here. asha, and chen later, are only looked up, so the tests expect
        // both in the store after reset.
        Prefs.putString("server_token", BackendServer.createUser("Ben Cole", "ben"));
        ben = BackendServer.store().byUsername("ben");
        asha = BackendServer.store().byUsername("asha");
    }

    @Test
    public void theConversationsListShowsEachThreadsLatestMessageAndOpensIt() throws Exception {
        int thread = addThread(asha, "Nets at six?");
        MainActivity activity = startMain();
        activity.openMenu();
        activity.findViewById(R.id.menu_threads).performClick();
        ThreadsFragment threads = shown(activity, ThreadsFragment.class);

        View row = waitForRow(threads.requireView(), R.id.threads, R.id.message, "Nets at six?");
        assertEquals("@asha", text(row, R.id.username));

        // A new message's event reloads the list.
        addMessage(thread, asha, "Bring the new ball");
        // The message was added to the store directly, so the list can learn of it only through
        // this event carrying the thread id.
        EventBus.getDefault().post(new MessageEvent(thread));
        row = waitForRow(threads.requireView(), R.id.threads, R.id.message, "Bring the new ball");
        row.performClick();

        // Tapping the row opens the message screen for that thread, titled with the other user's
        // handle and listing the older message.
        MessagesFragment messages = shown(activity, MessagesFragment.class);
        assertEquals(thread, messages.threadId);
        assertEquals("@asha", text(messages.requireView(), R.id.header_title));
        waitForRow(messages.requireView(), R.id.messages, R.id.text, "Nets at six?");
    }

    @Test
    public void aSentMessageIsStoredAndListed() throws Exception {
        MessagesFragment fragment = openThread(addThread(asha, "Nets at six?"));
        send(fragment, "See you there");

        waitForRow(fragment.requireView(), R.id.messages, R.id.text, "See you there");
        // A sent message clears the input box.
        assertEquals("", ((EditText) fragment.requireView().findViewById(R.id.input)).getText().toString());
        synchronized (BackendServer.LOCK) {
            // The store holds only what the test added: the opening message at index 0 and the
            // sent one appended at index 1, which must carry ben's id and the typed text.
            Store.Message last = BackendServer.store().messages.get(1);
            assertEquals(ben.id, last.userId);
            assertEquals("See you there", last.body);
        }
    }

    @Test
    public void deletingAnOwnMessageRemovesIt() throws Exception {
        int thread = addThread(asha, "Nets at six?");
        addMessage(thread, ben, "Wrong chat, sorry");
        MessagesFragment fragment = openThread(thread);

        View own = waitForRow(fragment.requireView(), R.id.messages, R.id.text, "Wrong chat, sorry");
        // Own messages carry a delete button, and the dialog's positive button confirms the
        // deletion.
        own.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> row(fragment.requireView(), R.id.messages, R.id.text, "Wrong chat, sorry") == null);
        synchronized (BackendServer.LOCK) {
            // Only the opening message is left, so the deleted message was removed from the store
            // as well as from the list.
            assertEquals(1, BackendServer.store().messages.size());
            assertEquals("Nets at six?", BackendServer.store().messages.get(0).body);
        }
    }

    @Test
    public void blockingShowsTheNoticeAndStopsSending() throws Exception {
        MessagesFragment fragment = openThread(addThread(asha, "Nets at six?"));
        TextView notice = fragment.requireView().findViewById(R.id.blocked);
        assertEquals(View.GONE, notice.getVisibility());

        // The header's action button asks to block asha, and confirming the dialog does it.
        fragment.requireView().findViewById(R.id.header_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        // The notice text is the message_blocking string filled with the unblock label.
        assertEquals(fragment.getString(R.string.message_blocking, fragment.getString(R.string.unblock_label)),
                notice.getText().toString());
        synchronized (BackendServer.LOCK) {
            assertTrue(ben.blocking.contains(asha.id));
        }
        // A message sent while blocking is checked after a single idle. The store still has just
        // the opening message, so nothing was stored.
        send(fragment, "Still there?");
        Screens.idle();
        synchronized (BackendServer.LOCK) {
            assertEquals(1, BackendServer.store().messages.size());
        }
    }

    @Test
    public void theServerRefusesMessagesWhileBlockedAndTheNoticeShows() throws Exception {
        MessagesFragment fragment = openThread(addThread(asha, "Nets at six?"));
        synchronized (BackendServer.LOCK) {
            // Only the store learns that asha blocks ben, so the screen first finds out when the
            // server refuses the send.
            asha.blocking.add(ben.id);
        }
        send(fragment, "Hello?");

        TextView notice = fragment.requireView().findViewById(R.id.blocked);
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        // The notice then shows message_blocked, the text for being blocked rather than for
        // blocking.
        assertEquals(fragment.getString(R.string.message_blocked), notice.getText().toString());
        synchronized (BackendServer.LOCK) {
            assertEquals(1, BackendServer.store().messages.size());
        }
    }

    @Test
    public void unblockingFromTheNoticeLetsMessagesThroughAgain() throws Exception {
        int thread = addThread(asha, "Nets at six?");
        synchronized (BackendServer.LOCK) {
            // ben blocks asha before the screen opens, so the screen starts with the notice shown.
            ben.blocking.add(asha.id);
        }
        MessagesFragment fragment = openThread(thread);
        TextView notice = fragment.requireView().findViewById(R.id.blocked);
        waitFor(() -> notice.getVisibility() == View.VISIBLE);

        // The notice's clickable span is invoked on the notice view directly, and the dialog then
        // confirms unblocking.
        fragment.blockSpan.onClick(notice);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The notice hides and ben's blocking set empties, after which a sent message appears in
        // the list again.
        waitFor(() -> notice.getVisibility() == View.GONE);
        synchronized (BackendServer.LOCK) {
            assertTrue(ben.blocking.isEmpty());
        }
        send(fragment, "Sorry about that");
        waitForRow(fragment.requireView(), R.id.messages, R.id.text, "Sorry about that");
    }

    @Test
    public void startingAConversationOpensItAndListsIt() throws Exception {
        Store.User chen = BackendServer.store().byUsername("chen");
        MainActivity activity = startMain();
        // Opens the message screen for chen by user id alone, with no thread id given.
        activity.openConversation(chen.id);

        MessagesFragment fragment = shown(activity, MessagesFragment.class);
        assertEquals("@chen", text(fragment.requireView(), R.id.header_title));
        // Sending needs the thread, so the test waits until the screen has one.
        waitFor(() -> fragment.viewModel.thread.getValue() != null);
        send(fragment, "Hi Chen");
        waitForRow(fragment.requireView(), R.id.messages, R.id.text, "Hi Chen");
        synchronized (BackendServer.LOCK) {
            // This test adds no thread itself, so the first thread in the store is the new
            // conversation, with chen as userB.
            Store.ChatThread thread = BackendServer.store().threads.get(0);
            assertEquals(fragment.threadId, thread.id);
            assertEquals(chen.id, thread.userB);
        }

        activity.openMenu();
        activity.findViewById(R.id.menu_threads).performClick();
        ThreadsFragment threads = shown(activity, ThreadsFragment.class);
        View row = waitForRow(threads.requireView(), R.id.threads, R.id.username, "@chen");
        // chen's row in the conversation list shows the message just sent.
        assertEquals("Hi Chen", text(row, R.id.message));
    }

    private MessagesFragment openThread(int thread) throws InterruptedException {
        MainActivity activity = startMain();
        activity.getNavController().navigate(new MessagesDirections("@asha", thread, null));
        MessagesFragment fragment = shown(activity, MessagesFragment.class);
        waitFor(() -> fragment.viewModel.thread.getValue() != null && fragment.viewModel.messages.getValue() != null);
        return fragment;
    }

    /**
     * Types into the input and taps submit, without waiting for anything.
     */
    private static void send(MessagesFragment fragment, String text) {
        ((EditText) fragment.requireView().findViewById(R.id.input)).setText(text);
        fragment.requireView().findViewById(R.id.submit).performClick();
    }

    /**
     * A conversation between ben and the user, whose first message the user sent.
     */
    private int addThread(Store.User user, String message) {
        // The given user is userA and ben is userB. Ids come from the store's nextId, and the
        // first message is added inside the same lock.
        synchronized (BackendServer.LOCK) {
            Store.ChatThread thread = new Store.ChatThread();
            thread.id = BackendServer.store().nextId();
            thread.userA = user.id;
            thread.userB = ben.id;
            BackendServer.store().threads.add(thread);
            addMessage(thread.id, user, message);
            return thread.id;
        }
    }

    /**
     * Appends a message with a fresh id. Java's lock is reentrant, so calling this from inside
     * addThread's synchronized block does not block.
     */
    private static void addMessage(int thread, Store.User user, String body) {
        synchronized (BackendServer.LOCK) {
            Store.Message message = new Store.Message();
            message.id = BackendServer.store().nextId();
            message.threadId = thread;
            message.userId = user.id;
            message.body = body;
            BackendServer.store().messages.add(message);
        }
    }

    /**
     * Waits until a matching row is shown, then looks it up once more to return it.
     */
    private static View waitForRow(View root, int list, int field, String text) throws InterruptedException {
        waitFor(() -> row(root, list, field, text) != null);
        return row(root, list, field, text);
    }

    /**
     * The shown row of the list whose field reads text, or null.
     */
    static View row(View root, int list, int field, String text) {
        // Only the recycler's attached children are searched, so a matching row scrolled out of
        // view is not found. The first child whose field text equals text exactly is returned.
        RecyclerView recycler = root.findViewById(list);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            TextView view = child.findViewById(field);
            if (view != null && text.equals(view.getText().toString())) {
                return child;
            }
        }
        return null;
    }
}
