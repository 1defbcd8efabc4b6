package galsatro.motion.cricket.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.cricket.core.events.FeedPageEvent;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Clip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Finds the feed and its pages on the main screen and runs the main looper for the feed tests.
 */
final class FeedScreens {

    private FeedScreens() {
    }

    /**
     * Keeps the feeds on their pages while registered: the clips play for real under Robolectric,
     * and at their end they ask the feed to move on.
     */
    public static final class FeedHold {
        @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
        public void onFeedPageEvent(FeedPageEvent event) {
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    static FeedHold holdFeeds() {
        FeedHold hold = new FeedHold();
        EventBus.getDefault().register(hold);
        return hold;
    }

    static void release(FeedHold hold) {
        if (hold != null && EventBus.getDefault().isRegistered(hold)) {
            EventBus.getDefault().unregister(hold);
        }
    }

    /**
     * The home feed of tab 0 (Following) or 1 (For you), shown and loaded.
     */
    static PlayerSliderFragment feed(MainActivity activity, int tab) throws InterruptedException {
        PlayerSliderFragment home = (PlayerSliderFragment) Screens.current(activity);
        ViewPager2 tabs = home.requireView().findViewById(R.id.pager);
        tabs.setCurrentItem(tab, false);
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("f" + tab) != null);
        PlayerSliderFragment feed = (PlayerSliderFragment) home.getChildFragmentManager().findFragmentByTag("f" + tab);
        waitFor(() -> feed.adapter != null && feed.adapter.getItemCount() > 0 && feed.getChildFragmentManager()
                .findFragmentByTag("f" + feed.adapter.getItemId(feed.viewPager.getCurrentItem())) != null);
        return feed;
    }

    static List<Integer> shownClipIds(PlayerSliderFragment feed) {
        List<Integer> ids = new ArrayList<>();
        for (Clip clip : feed.adapter.differ.getCurrentList()) ids.add(clip.id);
        return ids;
    }

    /**
     * The page of the clip with the given id, once its view is made.
     */
    static MusicNotesFragment page(PlayerSliderFragment feed, int clipId) throws InterruptedException {
        waitFor(() -> {
            Fragment page = feed.getChildFragmentManager().findFragmentByTag("f" + clipId);
            return page != null && page.getView() != null;
        });
        return (MusicNotesFragment) feed.getChildFragmentManager().findFragmentByTag("f" + clipId);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until done. The clock moves on slowly, so that a clip, which plays
     * for real and moves the feed on at its end, stays on screen while the test waits.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            idle(4);
        }
    }
}
