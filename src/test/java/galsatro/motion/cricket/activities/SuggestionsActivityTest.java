/*
 * Logs a new user in, opens the suggestions screen from the main screen's menu, and checks the
 * listed users, following one and a refused follow. The list comes from the activity's view model
 * once the server has answered. A follow is confirmed by reading the server's store under its
 * lock. Swapping the saved token for an invalid one makes the next follow fail, which must bring
 * its button back.
 */
package galsatro.motion.cricket.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Store;

import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void theSuggestedUsersAreListedAndCanBeFollowed() throws Exception {
        // The token of a freshly created user is saved, so the requests are made as that user.
        Prefs.putString("server_token", BackendServer.createUser("Dev Patel", "dev"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu item starts the suggestions activity; its intent is captured and used to build
        // the screen under test.
        main.openMenu();
        main.findViewById(R.id.menu_suggestions).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SuggestionsActivity.class.getName(), opened.getComponent().getClassName());
        SuggestionsActivity activity = Robolectric.buildActivity(SuggestionsActivity.class, opened).setup().get();
        waitFor(() -> activity.viewModel.users.getValue() != null && !activity.viewModel.users.getValue().isEmpty());

        List<String> shown = new ArrayList<>();
        for (User user : activity.viewModel.users.getValue()) shown.add(user.username);
        // Only membership is checked, not order, so the first row's user is read from the list at
        // run time.
        assertTrue(shown.containsAll(List.of("asha", "ben", "chen")));
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());

        RecyclerView list = activity.findViewById(R.id.suggestions);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View follow = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow);
        follow.performClick();
        // The button hides at once on the click, before the server has answered.
        assertEquals(View.GONE, follow.getVisibility());
        Store.User dev = BackendServer.store().byUsername("dev");
        Store.User first = BackendServer.store().byUsername(shown.get(0));
        // The server's threads change the following list, so it is read under BackendServer.LOCK
        // on each poll.
        waitFor(() -> {
            synchronized (BackendServer.LOCK) {
                return dev.following.contains(first.id);
            }
        });

        // A follow the server refuses shows the button again.
        Prefs.putString("server_token", "expired");
        View refused = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.follow);
        refused.performClick();
        assertEquals(View.GONE, refused.getVisibility());
        // The row is looked up afresh on each poll, since rebinding can swap its views.
        waitFor(() -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.follow).getVisibility() == View.VISIBLE);

        // The check button is the only way out.
        activity.findViewById(R.id.header_more).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Here the wait lasts 10 s, and each turn also moves the fake clock by 50 ms, so delayed
        // main-looper tasks run too.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
