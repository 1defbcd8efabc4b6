/*
 * Tests the clip grid screen that MainActivity opens with a title and a params Bundle, running
 * against the local BackendServer. A user id, a song id or no filter selects which clips the grid
 * asks for. Each test waits for the RecyclerView to fill, then compares the shown clip ids, read
 * in list order from the adapter. Further checks cover the header title, the player a tapped clip
 * opens, and the song header's record button.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.text;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.activities.RecorderActivity;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ClipGridFragmentTest {

    /**
     * Starts the local server and resets it before every test.
     */
    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void aUsersGridShowsTheirClipsAndATapPlaysThem() throws Exception {
        MainActivity activity = startMain();
        Bundle params = new Bundle();
        params.putInt("user", 1);
        activity.openClipGrid("Asha", params);
        ClipGridFragment grid = shown(activity, ClipGridFragment.class);
        RecyclerView clips = grid.requireView().findViewById(R.id.clips);
        // Waiting for the laid-out child count as well ensures child 1 exists before it is
        // clicked.
        waitFor(() -> clips.getAdapter().getItemCount() == 2 && clips.getChildCount() == 2);
        assertEquals("Asha", text(grid.requireView(), R.id.header_title));
        // The grid lists clip 4 before clip 1, so child 1 below is clip 1.
        assertEquals(List.of(4, 1), shownClipIds(grid));

        clips.getChildAt(1).performClick();

        PlayerSliderFragment player = shown(activity, PlayerSliderFragment.class);
        // The player receives the tapped clip's id and the grid's own params, so it can page
        // through the same filtered list.
        assertEquals(1, player.requireArguments().getInt("clip"));
        assertEquals(1, player.requireArguments().getBundle("params").getInt("user"));
    }

    @Test
    public void preferredLanguagesLimitTheGridsClips() throws Exception {
        // Set before the main screen starts, so the grid's request already carries the language
        // filter; only clip 3 qualifies.
        Prefs.getPreferences().edit().putStringSet("preferred_languages", Set.of("hin")).apply();
        MainActivity activity = startMain();
        activity.openClipGrid("All", new Bundle());
        ClipGridFragment grid = shown(activity, ClipGridFragment.class);
        RecyclerView clips = grid.requireView().findViewById(R.id.clips);
        waitFor(() -> clips.getAdapter().getItemCount() > 0);
        assertEquals(List.of(3), shownClipIds(grid));
    }

    @Test
    public void theSongPageShowsTheSongAndItsClipsAndRecordsWithItsAudio() throws Exception {
        // A token for a newly created user, so the app acts signed in.
        Prefs.putString("server_token", BackendServer.createUser("Ben Cole", "ben"));
        MainActivity activity = startMain();
        Bundle params = new Bundle();
        params.putInt("song", 1);
        activity.openClipGrid("Boundary Line", params);
        ClipGridFragment grid = shown(activity, ClipGridFragment.class);
        View song = grid.requireView().findViewById(R.id.song);
        // The song header turns visible only after its data has loaded.
        waitFor(() -> song.getVisibility() == View.VISIBLE);
        assertEquals("Boundary Line", text(song, R.id.title));
        // The info line joins two values with " | ".
        assertEquals("Summer Nets | The Openers", text(song, R.id.info));
        RecyclerView clips = grid.requireView().findViewById(R.id.clips);
        waitFor(() -> clips.getAdapter().getItemCount() > 0);
        assertEquals(List.of(1), shownClipIds(grid));

        song.findViewById(R.id.record).performClick();

        // peek leaves the intent in place, so the get below returns that same intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent recorder = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecorderActivity.class.getName(), recorder.getComponent().getClassName());
        assertEquals(1, ((Song) recorder.getParcelableExtra("song")).id);
        // The audio extra is a file Uri; the file must be non-empty and live in the app's
        // files/songs directory.
        File audio = new File(((Uri) recorder.getParcelableExtra("audio")).getPath());
        assertTrue(audio.length() > 0);
        assertEquals(new File(activity.getFilesDir(), "songs"), audio.getParentFile());
    }

    /**
     * Unwraps the AnimationAdapter to reach the ClipAdapter and reads ids from its current list,
     * so order and count do not depend on which rows are laid out.
     */
    private static List<Integer> shownClipIds(ClipGridFragment grid) {
        RecyclerView clips = grid.requireView().findViewById(R.id.clips);
        ClipGridFragment.ClipAdapter adapter = (ClipGridFragment.ClipAdapter) ((jp.wasabeef.recyclerview.adapters.AnimationAdapter) clips.getAdapter()).getWrappedAdapter();
        List<Integer> ids = new ArrayList<>();
        for (Clip clip : adapter.getCurrentList()) ids.add(clip.id);
        return ids;
    }
}
