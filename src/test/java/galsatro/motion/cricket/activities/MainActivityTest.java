/*
 * Drives MainActivity under Robolectric through clicks, back presses and activity results. Each
 * test checks sheet states, navigation destinations, started intents, dialogs and Prefs against
 * BackendServer, which every test starts and resets first. Signed-in cases write a server_token
 * into Prefs before the activity is built, and they seed BackendServer's store directly under its
 * LOCK. The idleFor and waitFor helpers alternate short main-looper runs with wall-clock sleeps,
 * so replies that take real time can reach the activity. RecordingUpdateManager replaces the
 * activity's update manager so update flows and completions can be counted.
 */
package galsatro.motion.cricket.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;
import backend.Store;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;
import com.pixplicity.easyprefs.library.Prefs;

import app.ui.listeners.InstallCompleteListener;
import app.ui.listeners2.PromotionsDialogFragment;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Token;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The main screen through its own buttons and listeners, against the backend stand-in. The tests
 * do not rely on what the clips feed shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // start comes before reset so every test begins on a freshly reset store; later asserts
        // such as devices.get(0) rely on the lists holding only this test's entries.
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void guestSectionsAskForLoginAndClipsStayOnTheFeed() {
        // No server_token is written here, so the activity comes up as a guest on player_screen;
        // that id is kept to prove the guarded taps never navigate away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int feed = main.getNavController().getCurrentDestination().getId();
        assertEquals(R.id.player_screen, feed);

        main.findViewById(R.id.notifications).performClick();
        // Sheet state changes settle while the looper runs, so state is read only after this
        // pause.
        idleFor(500);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet(main, R.id.login_sheet).getState());
        main.findViewById(R.id.login_close).performClick();
        idleFor(500);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet(main, R.id.login_sheet).getState());
        main.findViewById(R.id.profile).performClick();
        idleFor(500);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet(main, R.id.login_sheet).getState());
        assertEquals(feed, main.getNavController().getCurrentDestination().getId());

        main.findViewById(R.id.login_close).performClick();
        // The menu sheet is opened first because menu_threads lives inside it; its tap, like
        // notifications and profile, only expands the login sheet.
        main.openMenu();
        idleFor(500);
        main.findViewById(R.id.menu_threads).performClick();
        idleFor(500);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet(main, R.id.login_sheet).getState());
        assertEquals(feed, main.getNavController().getCurrentDestination().getId());

        // Unlike the sections above, clips needs no login and leaves the feed destination as it
        // was, with no idling needed.
        main.findViewById(R.id.clips).performClick();
        assertEquals(R.id.player_screen, main.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void recordAsksForTheCameraFirstThenOpensTheRecorder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.record).performClick();
        // List.of over the array also compares order, so the request must list CAMERA before
        // RECORD_AUDIO.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), List.of(request.requestedPermissions));
        // Only the system's permission screen opens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Granting both permissions on the application shadow lets the second tap skip the request
        // and start RecorderActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.record).performClick();
        assertEquals(RecorderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inAppUpdateFinishesAnInstalledUpdateOnly() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecordingUpdateManager updates = new RecordingUpdateManager(main);
        // The manager is swapped after setup, so only the pause and resume below run the update
        // check through the counting manager.
        main.appUpdateManager = updates;
        // The stand-in store has no update: resuming starts no update flow.
        controller.pause().resume();
        // idle drains whatever the resume posted before flowsStarted is read.
        idle();
        assertEquals(0, updates.flowsStarted);

        // Each status goes to a fresh InstallCompleteListener: status 2 leaves completed at 0,
        // while status 11 makes it call completeUpdate once, raising completed to 1.
        new InstallCompleteListener(main).onStateUpdate(installStatus(2));
        assertEquals(0, updates.completed);
        new InstallCompleteListener(main).onStateUpdate(installStatus(11));
        assertEquals(1, updates.completed);
    }

    @Test
    public void backClosesTheSheetThenGoesBackAndOnTheFeedAsksBeforeClosing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getNavController().navigate(R.id.action_show_about);
        main.openMenu();
        idleFor(500);
        // With the menu sheet open, the first back press only collapses the sheet and about_screen
        // stays current.
        main.getOnBackPressedDispatcher().onBackPressed();
        idleFor(500);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet(main, R.id.menu_sheet).getState());
        assertEquals(R.id.about_screen, main.getNavController().getCurrentDestination().getId());
        // The second press pops about_screen to the feed; a null latest dialog also fails
        // instanceof, so this passes when no dialog has been shown yet.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(R.id.player_screen, main.getNavController().getCurrentDestination().getId());
        assertFalse(ShadowAlertDialog.getLatestDialog() instanceof AlertDialog);

        // On the feed, back shows an AlertDialog instead of finishing.
        main.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The negative button keeps the activity open. A second back press builds a new dialog,
        // and its positive button finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newPromotionsAreShownOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polled because the dialog appears only after the promotions load; showing it leaves a
        // positive promotions_seen_until in Prefs.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PromotionsDialogFragment));
        assertTrue(Prefs.getLong("promotions_seen_until", 0) > 0);

        // A second activity in the same test reads the same Prefs, so with promotions_seen_until
        // already set, no dialog appears within the half second given.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(500);
        assertFalse(again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PromotionsDialogFragment));
    }

    @Test
    public void signedInUserShowsWithTheUnreadBadgeAndRegistersTheDevice() {
        // createUser returns the new user's token; storing it as server_token before the build
        // makes the activity start signed in as dana.
        Prefs.putString("server_token", BackendServer.createUser("Dana", "dana"));
        // The store is edited under BackendServer.LOCK, the lock the later reads also take, so the
        // edits don't interleave with the server's access.
        synchronized (BackendServer.LOCK) {
            Store store = BackendServer.store();
            // Two followed notifications for dana, so the badge should read 2; byUsername for asha
            // and ben needs those users to exist after reset.
            for (String follower : new String[]{"asha", "ben"}) {
                Store.Notification notification = new Store.Notification();
                notification.id = store.nextId();
                notification.userId = store.byUsername("dana").id;
                notification.actorId = store.byUsername(follower).id;
                notification.type = "followed";
                store.notifications.add(notification);
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.badge);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        assertEquals("2", badge.getText().toString());
        assertEquals("dana", main.viewModel.user.getValue().username);
        assertEquals(View.VISIBLE, main.findViewById(R.id.profile).getVisibility());
        // device_id turns non-zero only once registration has been answered; it must equal the id
        // of the store's first device, whose push token starts with fcm:.
        waitFor(() -> Prefs.getPreferences().getInt("device_id", 0) != 0);
        synchronized (BackendServer.LOCK) {
            Store.Device device = BackendServer.store().devices.get(0);
            assertEquals(Prefs.getPreferences().getInt("device_id", 0), device.id);
            assertTrue(device.pushToken.startsWith("fcm:"));
        }
    }

    @Test
    public void loginSheetNeedsTheConsentThenEmailLoginSavesTheToken() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.profile).performClick();
        idleFor(500);
        // With the policy box unticked, the tap only shows the accept-policies toast and starts
        // nothing.
        main.findViewById(R.id.login_email).performClick();
        assertEquals(main.getString(R.string.message_accept_policies), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        ((CheckBox) main.findViewById(R.id.policy_check)).setChecked(true);
        // Once ticked, the same tap starts EmailLoginActivity for a result under request code
        // 60601 and collapses the login sheet.
        main.findViewById(R.id.login_email).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EmailLoginActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(60601, request.requestCode);
        idleFor(500);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet(main, R.id.login_sheet).getState());

        // The e-mail screen answers with the server's token.
        Token token = new Token();
        token.token = BackendServer.createUser("Emil", "emil");
        // The Token extra travels through the activity's result handling, which saves token.token
        // as server_token and then loads the user, hence the wait before reading it.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("token", token));
        assertEquals(token.token, Prefs.getString("server_token", null));
        waitFor(() -> main.viewModel.user.getValue() != null);
        assertEquals("emil", main.viewModel.user.getValue().username);
        assertTrue(main.session.isLoggedIn());
    }

    @Test
    public void logoutClearsTheSessionAndRestarts() {
        Prefs.putString("server_token", BackendServer.createUser("Dana", "dana"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.viewModel.user.getValue() != null);
        // Waiting for device_id as well makes logout run after registration saved it, so its
        // removal below is actually tested.
        waitFor(() -> Prefs.getPreferences().contains("device_id"));

        // logout clears server_token, device_id and fcm_token_synced_at, then finishes and starts
        // MainActivity again; waitFor covers the part that completes later.
        main.logout();
        waitFor(main::isFinishing);
        assertNull(Prefs.getString("server_token", null));
        assertFalse(Prefs.getPreferences().contains("device_id"));
        assertFalse(Prefs.getPreferences().contains("fcm_token_synced_at"));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertNotNull(restart);
        // Building an activity from the restart intent shows the new session is a guest one.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertFalse(guest.session.isLoggedIn());
    }

    /**
     * BottomSheetBehavior.from throws when the view's layout params carry no BottomSheetBehavior,
     * so id must name a sheet view.
     */
    private static BottomSheetBehavior<View> sheet(MainActivity main, int id) {
        return BottomSheetBehavior.from(main.findViewById(id));
    }

    /**
     * Only the status is set; the tests read nothing else from it.
     */
    private static InstallState installStatus(int status) {
        return new InstallState() {
            @Override
            public int installStatus() {
                return status;
            }
        };
    }

    /** The stand-in manager, counting the update flows started and the installs completed. */
    private static final class RecordingUpdateManager implements AppUpdateManager {
        /**
         * getAppUpdateInfo and completeUpdate are passed to the factory-made manager, so resume
         * sees its update info and completions still reach it after being counted.
         */
        private final AppUpdateManager store;
        int flowsStarted;
        int completed;

        RecordingUpdateManager(Activity activity) {
            store = AppUpdateManagerFactory.create(activity);
        }

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            return store.getAppUpdateInfo();
        }

        /**
         * Listeners are dropped, so the activity never hears install states this way; the test
         * calls InstallCompleteListener directly instead.
         */
        @Override
        public void registerListener(InstallStateUpdatedListener listener) {
        }

        @Override
        public void unregisterListener(InstallStateUpdatedListener listener) {
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
            // Counts the request and reports success without launching any flow.
            flowsStarted++;
            return true;
        }

        @Override
        public Task<Void> completeUpdate() {
            completed++;
            return store.completeUpdate();
        }
    }

    private static void idle() {
        // Runs only tasks already due; it neither advances the looper clock nor waits for other
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Spends wall-clock time: each round moves looper time 20 ms and sleeps 20 ms, so 500 ms
     * allows at most about 25 rounds.
     */
    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    /** Runs the main looper while the app's requests are answered, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // The 10 s limit is wall-clock time, while each round also moves looper time 20 ms; for
        // example, 50 rounds advance the looper by 1 s.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    private static void sleep() {
        try {
            // Interruption becomes an AssertionError, so the helpers and tests declare no
            // InterruptedException.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
