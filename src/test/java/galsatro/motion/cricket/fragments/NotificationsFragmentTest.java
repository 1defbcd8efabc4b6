/*
 * One test covers the notifications screen end to end. Ben is signed in, and a second user likes
 * one of ben's clips through a real HTTP call to the server. The list must then show that like,
 * and tapping the row must mark the stored notification read. Every read of the shared store is
 * done under BackendServer.LOCK, because the server changes the store from its own thread.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Rows.waitForRow;
import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Store;

import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        // Storing ben's token as server_token before startMain makes the app act as ben.
        Prefs.putString("server_token", BackendServer.createUser("Ben Cole", "ben"));
    }

    @Test
    public void aLikeByAnotherUserIsListedAndOpeningItMarksItRead() throws Exception {
        int benId = BackendServer.store().byUsername("ben").id;
        int clipId;
        synchronized (BackendServer.LOCK) {
            // Picks ben's first seed clip in store order, so the like has an owner who receives
            // the notification.
            clipId = BackendServer.store().clips.stream().filter(c -> c.userId == benId).findFirst().get().id;
        }
        String asha = BackendServer.createUser("Asha", "asha");
        // The like goes straight to the server with asha's token as a bearer header and an empty
        // POST body.
        Request like = new Request.Builder().url(BackendServer.URL + "api/clips/" + clipId + "/likes")
                .header("Authorization", "Bearer " + asha).post(RequestBody.create(new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(like).execute()) {
            assertEquals(200, response.code());
        }

        MainActivity activity = startMain();
        activity.getNavController().navigate(R.id.action_show_notifications);
        NotificationsFragment fragment = shown(activity, NotificationsFragment.class);
        RecyclerView list = fragment.requireView().findViewById(R.id.notifications);
        View row = waitForRow(list, R.id.content, "@asha liked your clip.");
        assertEquals(View.VISIBLE, row.findViewById(R.id.read).getVisibility());

        row.performClick();

        Store.Notification notification;
        synchronized (BackendServer.LOCK) {
            // Takes the first stored notification, which the test expects to be the one the like
            // created after the reset.
            notification = BackendServer.store().notifications.get(0);
        }
        assertEquals(clipId, (int) notification.clipId);
        // Marking the notification read happens on the server after the tap's request, so the test
        // polls the flag under the lock.
        waitFor(() -> {
            synchronized (BackendServer.LOCK) {
                return notification.read;
            }
        });
    }
}
