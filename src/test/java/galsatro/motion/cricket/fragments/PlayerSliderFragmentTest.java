/*
 * Robolectric tests cover the clip feed pager. They check the For you and Following tabs, the
 * login offer for a guest, native ad pages and opening the feed at a chosen clip. setUp resets the
 * server and takes a FeedHold from holdFeeds, and tearDown releases it. The ad test releases it
 * early, before it waits for the ad page to move on. start() keeps the activity controller so that
 * tearDown can take the activity through pause, stop and destroy.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.FeedScreens.feed;
import static galsatro.motion.cricket.fragments.FeedScreens.holdFeeds;
import static galsatro.motion.cricket.fragments.FeedScreens.idle;
import static galsatro.motion.cricket.fragments.FeedScreens.page;
import static galsatro.motion.cricket.fragments.FeedScreens.release;
import static galsatro.motion.cricket.fragments.FeedScreens.shownClipIds;
import static galsatro.motion.cricket.fragments.FeedScreens.waitFor;
import static galsatro.motion.cricket.fragments.Screens.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.api.ApiService;
import app.ui.listeners2.NativeAdFragment;
import backend.BackendServer;
import backend.Store;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerSliderFragmentTest {

    /**
     * Set only by start(). Null means no activity was built, and tearDown then has nothing to
     * destroy.
     */
    private ActivityController<MainActivity> controller;
    private FeedScreens.FeedHold hold;

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        hold = holdFeeds();
    }

    @After
    public void tearDown() {
        // The hold is released even when the test released it already or built no activity.
        release(hold);
        // Stops the players and the feeds' event subscriptions before the next test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity start() {
        // setup() takes the activity through create, start, resume and first layout.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void theFeedShowsTheServersClipsInOrder() throws Exception {
        MainActivity activity = start();
        // Index 1 is the For you tab, which the assertions below show is selected by default.
        PlayerSliderFragment forYou = feed(activity, 1);

        List<Integer> expected = new ArrayList<>();
        // The expected order is the store's clip order, copied under the lock.
        synchronized (BackendServer.LOCK) {
            for (Store.Clip clip : BackendServer.store().clips) expected.add(clip.id);
        }
        assertEquals(expected, shownClipIds(forYou));
        TabLayout tabs = forYou.getParentFragment().requireView().findViewById(R.id.tabs);
        assertEquals("Following", tabs.getTabAt(0).getText().toString());
        assertEquals("For you", tabs.getTabAt(1).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());

        // A swipe brings the next clip's page with its author and description.
        forYou.viewPager.setCurrentItem(1, false);
        Store.Clip second = BackendServer.store().clip(expected.get(1));
        View page = page(forYou, second.id).requireView();
        // The page shows the author's username with a leading "@".
        assertEquals("@" + BackendServer.store().user(second.userId).username,
                ((TextView) page.findViewById(R.id.username)).getText().toString());
        assertEquals(second.description, ((TextView) page.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void theFollowingTabShowsOnlyFollowedAuthors() throws Exception {
        // The token is set before start, so the Following feed loads for ben.
        Prefs.putString("server_token", BackendServer.createUser("Ben Cole", "ben"));
        MainActivity activity = start();
        PlayerSliderFragment following = feed(activity, 0);

        Store.User ben = BackendServer.store().byUsername("ben");
        // Each clip shown must be by an author ben follows, and the seed gives four such clips.
        for (int id : shownClipIds(following)) {
            assertTrue(ben.following.contains(BackendServer.store().clip(id).userId));
        }
        assertEquals(4, shownClipIds(following).size());
    }

    @Test
    public void aGuestsFollowingTabOffersTheLoginOptions() throws Exception {
        MainActivity activity = start();
        // A guest has no token, so the Following page should show the login view.
        PlayerSliderFragment home = (PlayerSliderFragment) current(activity);
        ((ViewPager2) home.requireView().findViewById(R.id.pager)).setCurrentItem(0, false);
        waitFor(() -> {
            // FragmentStateAdapter tags each page fragment "f" plus its item id, so "f0" is the
            // Following page.
            Fragment following = home.getChildFragmentManager().findFragmentByTag("f0");
            return following != null && following.getView() != null;
        });
        View login = home.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.login);
        assertEquals(View.VISIBLE, login.getVisibility());

        login.performClick();
        // Gives the bottom sheet time to settle into the expanded state.
        idle(500);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED,
                BottomSheetBehavior.from(activity.findViewById(R.id.login_sheet)).getState());
    }

    @Test
    public void aNativeAdPageComesAfterEveryIntervalPagesAndMovesOn() throws Exception {
        ApiService api = MainApplication.container.get(ApiService.class);
        // Stores the server's ads unchanged, so the feed uses the seed's interval of 3.
        Prefs.putString("ads_config", MainApplication.container.get(ObjectMapper.class)
                .writeValueAsString(api.getAdvertisements(1).execute().body().data));
        MainActivity activity = start();
        PlayerSliderFragment forYou = feed(activity, 1);
        ViewPager2 pager = forYou.viewPager;
        assertEquals(3, forYou.adsHelper.settings.getInterval());

        // The seed's feed ad comes every 3 page changes: after the 4th the next page is the ad.
        for (int page = 1; page <= 4; page++) {
            // Each jump is one page change. The idle lets the ad helper count it.
            pager.setCurrentItem(page, false);
            idle(100);
        }
        idle(300);
        // After the fourth change the pager has 7 items, with the ad page inserted at position 5.
        assertEquals(7, pager.getAdapter().getItemCount());
        pager.setCurrentItem(5, false);
        idle(100);
        // The ad page's tag is "f-1", so its item id is -1.
        Fragment ad = forYou.getChildFragmentManager().findFragmentByTag("f-1");
        assertTrue(ad instanceof NativeAdFragment);
        LinearLayout container = ad.requireView().findViewById(R.id.container);
        assertTrue(container.getChildAt(0) instanceof ImageView);

        // After the configured delay the ad page moves the feed on by itself.
        release(hold);
        // 5100 ms covers the ad page's delay. The pager then stands on 6, the page after the ad.
        idle(5100);
        assertEquals(6, pager.getCurrentItem());
    }

    @Test
    public void openingAClipPlaysTheFeedFromThatClip() throws Exception {
        MainActivity activity = start();
        Store.User asha = BackendServer.store().byUsername("asha");
        Bundle params = new Bundle();
        // The "user" parameter limits the feed to asha's clips, which the loop below checks.
        params.putInt("user", asha.id);
        int first;
        synchronized (BackendServer.LOCK) {
            first = BackendServer.store().clips.stream().filter(c -> c.userId == asha.id)
                    .reduce((a, b) -> b).get().id;
        }
        activity.openClip(first, params);
        idle(100);

        PlayerSliderFragment slider = (PlayerSliderFragment) current(activity);
        waitFor(() -> slider.adapter != null && slider.adapter.getItemCount() > 0);
        List<Integer> shown = shownClipIds(slider);
        // The current page must be the opened clip, wherever it falls in the list.
        assertEquals(first, (int) shown.get(slider.viewPager.getCurrentItem()));
        for (int id : shown) {
            assertEquals(asha.id, BackendServer.store().clip(id).userId);
        }
    }
}
