/*
 * Tests the discover screen against the local BackendServer. One test covers the challenge
 * carousel, which advances on a timer and opens a grid of its hashtag's clips. The other covers
 * section rows, whose nested clip lists and "See all" link open a grid for that section.
 * openDiscover reaches the screen through a navigation action, and the opened grids are checked
 * through their title and params.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Rows.waitForRow;
import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.text;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.listeners2.ChallengeFragment;
import backend.BackendServer;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough for every section row
public class DiscoverFragmentTest {

    /**
     * Starts the local server and resets it before every test.
     */
    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void theServersChallengesAreShownTurnByThemselvesAndOneOpensItsHashtagsClips() throws Exception {
        MainActivity activity = startMain();
        DiscoverFragment discover = openDiscover(activity);
        ViewPager2 pager = discover.requireView().findViewById(R.id.challenges);
        // Two challenges are expected; the page fragment "f0" is then waited for because the pager
        // creates it later.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        waitFor(() -> discover.getChildFragmentManager().findFragmentByTag("f0") != null);
        // On the first visit too, the pager moves on by itself once the challenges are in.
        assertEquals(0, pager.getCurrentItem());
        // idleFor moves the looper's clock 5000 ms ahead and runs what was posted for that time,
        // which should advance the pager from page 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, pager.getCurrentItem());

        ChallengeFragment first = (ChallengeFragment) discover.getChildFragmentManager().findFragmentByTag("f0");
        first.requireView().findViewById(R.id.image).performClick();

        ClipGridFragment grid = shown(activity, ClipGridFragment.class);
        assertEquals("#coverdrive", text(grid.requireView(), R.id.header_title));
        // The grid is asked for the challenge's hashtag without the leading "#".
        assertEquals(Arrays.asList("coverdrive"), grid.params.getStringArrayList("hashtags"));
        RecyclerView clips = grid.requireView().findViewById(R.id.clips);
        waitFor(() -> clips.getAdapter().getItemCount() == 1);

        // Back on discover with the challenges loaded, the pager moves on by itself.
        activity.goBack();
        DiscoverFragment back = shown(activity, DiscoverFragment.class);
        // Waits until the restored screen is resumed and its pager has both challenges again.
        waitFor(() -> back.isResumed() && back.pager != null && back.pager.getAdapter().getItemCount() == 2);
        int restored = back.pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // With two pages the next one wraps: restored 1 expects 0, restored 0 expects 1.
        assertEquals((restored + 1) % 2, back.pager.getCurrentItem());
    }

    @Test
    public void sectionsListTheirClipsAndSeeAllOpensTheSectionsGrid() throws Exception {
        MainActivity activity = startMain();
        DiscoverFragment discover = openDiscover(activity);
        RecyclerView sections = discover.requireView().findViewById(R.id.sections);
        // Finds the section row whose title reads "Bowling", waiting until it is laid out.
        View bowling = waitForRow(sections, R.id.title, "Bowling");
        RecyclerView bowlingClips = bowling.findViewById(R.id.clips);
        waitFor(() -> bowlingClips.getAdapter().getItemCount() == 2);
        // The link shows the section's clip count.
        assertEquals("See all (2)", text(bowling, R.id.all));

        // A row that is bound again leaves the observers of its earlier clips.
        DiscoverFragment.SectionViewHolder row = (DiscoverFragment.SectionViewHolder) sections.findContainingViewHolder(bowling);
        LiveData<?> earlierClips = row.clipsData;
        LiveData<?> earlierState = row.loadState;
        ((RecyclerView.Adapter) sections.getAdapter()).onBindViewHolder(row, row.getAdapterPosition());
        assertFalse(earlierClips.hasObservers());
        assertFalse(earlierState.hasObservers());

        bowling.findViewById(R.id.all).performClick();

        ClipGridFragment grid = shown(activity, ClipGridFragment.class);
        assertEquals("Bowling", text(grid.requireView(), R.id.header_title));
        // The grid is asked for section id 2, the Bowling section.
        assertEquals(Arrays.asList(2), grid.params.getIntegerArrayList("sections"));
        RecyclerView clips = grid.requireView().findViewById(R.id.clips);
        waitFor(() -> clips.getAdapter().getItemCount() == 2);
    }

    /**
     * Navigates with the action and returns the discover fragment once it is shown.
     */
    private static DiscoverFragment openDiscover(MainActivity activity) throws InterruptedException {
        activity.getNavController().navigate(R.id.action_show_discover);
        return shown(activity, DiscoverFragment.class);
    }
}
