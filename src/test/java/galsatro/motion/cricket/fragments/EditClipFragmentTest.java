/*
 * Tests the clip editor under Robolectric against the in-process test backend. Each test resets
 * the backend, logs a user in by storing a token under server_token, and opens the editor for clip
 * 1 through the navigation controller. Edits are made on the views and saved with the header's
 * action button. The stored clip is then read back under BackendServer.LOCK, the lock these tests
 * hold around every store access.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Screens.current;
import static galsatro.motion.cricket.fragments.Screens.idle;
import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.pixplicity.easyprefs.library.Prefs;

import backend.BackendServer;
import backend.Store;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EditClipFragmentTest {

    /**
     * Id of the seeded clip the editor opens; its stored description starts as "Morning nets
     * #coverdrive #batting", which both tests check against.
     */
    private static final int CLIP = 1;

    @Before
    public void setUp() {
        // Spinners then report a selection the way Android does, not for every setSelection call.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Resetting after start gives each test the same seeded store. The token is stored before
        // any activity starts, so the app begins logged in as asha.
        BackendServer.start();
        BackendServer.reset();
        Prefs.putString("server_token", BackendServer.createUser("Asha Rao", "asha"));
    }

    @After
    public void tearDown() {
        // The property is process-wide, so it is cleared before the test classes that follow.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void savedEditsReachTheServer() throws Exception {
        synchronized (BackendServer.LOCK) {
            Store.Clip clip = BackendServer.store().clip(CLIP);
            // The clip is given a place and coordinates so that clearing the field below has
            // something to remove.
            clip.location = "Lord's";
            clip.latitude = 51.53;
            clip.longitude = -0.17;
        }
        MainActivity activity = startMain();
        EditClipFragment fragment = open(activity);
        View view = fragment.requireView();
        TextInputLayout description = view.findViewById(R.id.description);
        assertEquals("Morning nets #coverdrive #batting", description.getEditText().getText().toString());
        TextInputLayout location = view.findViewById(R.id.location);
        assertTrue(location.isEndIconVisible());
        // An emptied location field is expected to clear both the place and its latitude on save.
        location.getEditText().setText("");

        description.getEditText().setText("Evening nets #batting");
        ((SwitchMaterial) view.findViewById(R.id.comments)).setChecked(false);
        ((SwitchMaterial) view.findViewById(R.id.private2)).setChecked(true);
        view.findViewById(R.id.header_more).performClick();

        // Leaving the editor marks the end of the save, so the store is read only after that.
        waitFor(() -> !(current(activity) instanceof EditClipFragment));
        synchronized (BackendServer.LOCK) {
            Store.Clip clip = BackendServer.store().clip(CLIP);
            assertEquals("Evening nets #batting", clip.description);
            assertFalse(clip.comments);
            assertEquals(true, clip.isPrivate);
            assertNull(clip.location);
            assertNull(clip.latitude);
        }
    }

    @Test
    public void anotherUsersClipIsNotSaved() throws Exception {
        // Replacing the token before startMain makes the app act as ben, and ben's edit of this
        // clip is expected not to be stored.
        Prefs.putString("server_token", BackendServer.createUser("Ben Cole", "ben"));
        MainActivity activity = startMain();
        EditClipFragment fragment = open(activity);
        ((TextInputLayout) fragment.requireView().findViewById(R.id.description)).getEditText().setText("Mine now");
        // An error from an earlier save goes with the next one.
        TextInputLayout location = fragment.requireView().findViewById(R.id.location);
        fragment.viewModel.errors.setValue(Map.of("location", "The place is unknown."));
        assertEquals("The place is unknown.", location.getError().toString());
        fragment.requireView().findViewById(R.id.header_more).performClick();

        // With no change to wait for, the looper runs for about 400 ms of real time, twenty rounds
        // of 20 ms each, so the save request can come back before the checks.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle();
        }
        assertSame(fragment, current(activity));
        assertNull(location.getError());
        synchronized (BackendServer.LOCK) {
            assertEquals("Morning nets #coverdrive #batting", BackendServer.store().clip(CLIP).description);
        }
    }

    /**
     * Passes the clip id as the "clip" argument and waits until the editor is the current screen.
     * It then waits until the content view is visible, by which point the tests expect the fields
     * to be filled.
     */
    private static EditClipFragment open(MainActivity activity) throws InterruptedException {
        Bundle args = new Bundle();
        args.putInt("clip", CLIP);
        activity.getNavController().navigate(R.id.action_show_edit_clip, args);
        EditClipFragment fragment = shown(activity, EditClipFragment.class);
        waitFor(() -> fragment.requireView().findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return fragment;
    }
}
