/*
 * Exercises the search screen, opened from the discover screen's header button, against
 * BackendServer. Typing into the query field fills either the users tab or the hashtags tab.
 * Tapping a row opens the matching profile or a clip grid filtered by that hashtag. The tabs are
 * child fragments of a ViewPager2; tab() looks them up by tag and waits until each has a view.
 * Results come from the server, so lists are polled until they hold the expected count.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Rows.waitForRow;
import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.text;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import backend.BackendServer;

import com.google.android.material.tabs.TabLayout;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void searchingAUsersNameListsThatUserAndOpensTheProfile() throws Exception {
        MainActivity activity = startMain();
        SearchFragment search = openSearch(activity);
        // Confirms that pager position 0 is the users tab before reading it.
        assertEquals("Users", ((TabLayout) search.requireView().findViewById(R.id.tabs)).getTabAt(0).getText());
        ((EditText) search.requireView().findViewById(R.id.query)).setText("Asha");

        RecyclerView users = tab(search, 0).requireView().findViewById(R.id.users);
        // Wait for exactly one result before looking for the row, since the list fills only after
        // the server answers.
        waitFor(() -> users.getAdapter().getItemCount() == 1);
        View asha = waitForRow(users, R.id.username, "@asha");
        assertEquals("Asha Rao", text(asha, R.id.name));
        asha.performClick();

        ProfileFragment profile = shown(activity, ProfileFragment.class);
        // The profile gets the user id as its "user" argument; 1 is Asha's id in the store as
        // reset leaves it.
        assertEquals(1, profile.requireArguments().getInt("user"));
    }

    @Test
    public void searchingAHashtagListsItAndOpensTheGridOfItsClips() throws Exception {
        MainActivity activity = startMain();
        SearchFragment search = openSearch(activity);
        ((ViewPager2) search.requireView().findViewById(R.id.pager)).setCurrentItem(1, false);
        ((EditText) search.requireView().findViewById(R.id.query)).setText("spin");

        // The pager was moved to page 1 without animation just above, so the hashtag tab fragment
        // gets created and can be found.
        RecyclerView hashtags = tab(search, 1).requireView().findViewById(R.id.hashtags);
        waitFor(() -> hashtags.getAdapter().getItemCount() == 1);
        View spin = waitForRow(hashtags, R.id.name, "spin");
        // The row shows the number of clips carrying the hashtag.
        assertEquals("2 clips", text(spin, R.id.clips));
        spin.performClick();

        ClipGridFragment grid = shown(activity, ClipGridFragment.class);
        assertEquals("#spin", text(grid.requireView(), R.id.header_title));
        // The header shows the tag with '#', while the grid's params hold it without the '#'.
        assertEquals(Arrays.asList("spin"), grid.params.getStringArrayList("hashtags"));
        RecyclerView clips = grid.requireView().findViewById(R.id.clips);
        waitFor(() -> clips.getAdapter().getItemCount() == 2);
    }

    private static SearchFragment openSearch(MainActivity activity) throws InterruptedException {
        activity.getNavController().navigate(R.id.action_show_discover);
        // Search is reached only through the discover screen's header_more button.
        shown(activity, DiscoverFragment.class).requireView().findViewById(R.id.header_more).performClick();
        return shown(activity, SearchFragment.class);
    }

    private static Fragment tab(SearchFragment search, int position) throws InterruptedException {
        // "f" + position is the tag FragmentStateAdapter gives the fragment for a page when item
        // ids equal positions; both the fragment and its view must exist before requireView can be
        // used.
        waitFor(() -> search.getChildFragmentManager().findFragmentByTag("f" + position) != null
                && search.getChildFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return search.getChildFragmentManager().findFragmentByTag("f" + position);
    }
}
