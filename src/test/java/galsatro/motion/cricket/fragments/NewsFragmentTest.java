/*
 * Robolectric tests drive the news screen against the local BackendServer. They cover the section
 * chips that filter the article list, article taps that open a link through a chooser or, on some
 * taps, the interstitial ad, the GIF banner and the native ad rows. Each test resets the server
 * and then, if it needs ads, writes an ads config into Prefs with storeAds before startMain.
 * openNews then reaches the news screen by going to discover and tapping its back button.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Rows.row;
import static galsatro.motion.cricket.fragments.Rows.waitForRow;
import static galsatro.motion.cricket.fragments.Screens.idle;
import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import backend.BackendServer;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.InterstitialAdActivity;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Advertisement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough for every article row
public class NewsFragmentTest {

    /**
     * Title of an article listed before any section is picked, which must drop out once "Players"
     * is checked.
     */
    private static final String FIRST = "Home side wins the final over";

    @Before
    public void setUp() {
        BackendServer.start();
        // Resetting after start gives every test the seed data, whatever an earlier test changed
        // on the server.
        BackendServer.reset();
    }

    @Test
    public void newsListsTheArticlesOfTheCheckedSectionsAndATapOpensTheLink() throws Exception {
        MainActivity activity = startMain();
        NewsFragment news = openNews(activity);
        RecyclerView articles = news.requireView().findViewById(R.id.articles);
        // Articles arrive from the server asynchronously, so the test polls until this row is
        // bound before it touches the chips.
        waitForRow(articles, R.id.title, "Captain talks about the new season");

        RecyclerView sections = news.requireView().findViewById(R.id.sections);
        waitForRow(sections, R.id.chip, "Players").findViewById(R.id.chip).performClick();
        // Checking the section must shrink the list to exactly two articles, and FIRST must be
        // gone from it.
        waitFor(() -> articles.getAdapter().getItemCount() == 2 && row(articles, R.id.title, FIRST) == null);
        waitForRow(articles, R.id.title, "Young spinner takes five");

        waitForRow(articles, R.id.title, "Captain talks about the new season").findViewById(R.id.title).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real link as EXTRA_INTENT, a VIEW intent on the article's URL.
        Intent link = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/articles/4", link.getDataString());

        // The chip of the checked section, bound again to another one, leaves the pick as it is.
        RecyclerView.ViewHolder chip = sections.findContainingViewHolder(row(sections, R.id.chip, "Players"));
        ((RecyclerView.Adapter) sections.getAdapter()).onBindViewHolder(chip, 0);
        assertEquals(List.of(2), news.viewModel.selectedSectionIds.getValue());
    }

    @Test
    public void everyThirdArticleTapAfterTheFirstThreeOpensTheInterstitial() throws Exception {
        // The news native interval is set to 5 here. This test looks only at the taps on one
        // article row.
        storeAds(5);
        MainActivity activity = startMain();
        NewsFragment news = openNews(activity);
        RecyclerView articles = news.requireView().findViewById(R.id.articles);
        View first = waitForRow(articles, R.id.title, FIRST).findViewById(R.id.title);

        // Taps 1 to 3 open the chooser, tap 4 opens the interstitial with the seed ad's image, and
        // tap 5 goes back to the chooser.
        for (int tap = 1; tap <= 3; tap++) {
            first.performClick();
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        }
        first.performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(BackendServer.URL + "files/seed-ad-4.png", ad.getStringExtra("image"));
        first.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // The interstitial is built from the same intent, so it gets the image extra and the ad it
        // shows.
        InterstitialAdActivity interstitial = Robolectric.buildActivity(InterstitialAdActivity.class, ad).setup().get();
        interstitial.findViewById(R.id.image).performClick();
        Intent link = shadowOf(interstitial).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/ads/4", link.getDataString());
        // With no app to open the link, the tap does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        interstitial.findViewById(R.id.image).performClick();
        assertNull(shadowOf(interstitial).getNextStartedActivity());
        interstitial.findViewById(R.id.close).performClick();
        assertTrue(interstitial.isFinishing());
    }

    @Test
    public void aBannerWhoseImageIsAGifIsShownAsAGif() throws Exception {
        storeAds(5);
        MainActivity activity = startMain();
        NewsFragment news = openNews(activity);
        LinearLayout banner = news.requireView().findViewById(R.id.banner);
        // The banner holds one ImageView. Its drawable loads asynchronously, so the test polls
        // until it becomes a GifDrawable.
        assertEquals(1, banner.getChildCount());
        ImageView image = (ImageView) banner.getChildAt(0);
        waitFor(() -> image.getDrawable() instanceof GifDrawable);

        image.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        // The banner's link is a different seed ad from the interstitial's ads/4.
        assertEquals("https://example.com/ads/3", link.getDataString());
        // With no app to open the link, the tap does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        image.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aNativeAdRowFollowsEveryFullPageOfArticles() throws Exception {
        // With a native interval of 2, the row at position 2 is the first one after two articles.
        storeAds(2);
        MainActivity activity = startMain();
        NewsFragment news = openNews(activity);
        RecyclerView articles = news.requireView().findViewById(R.id.articles);
        // The test waits for the full list of six rows, articles and ad rows together.
        waitFor(() -> articles.getAdapter().getItemCount() == 6);

        // findViewByPosition returns only laid-out rows, which the tall h1200dp configuration
        // provides.
        View ad = articles.getLayoutManager().findViewByPosition(2);
        assertNotNull(ad);
        LinearLayout container = ad.findViewById(R.id.container);
        // One child in the container, a hidden error view and no title view show that this is a
        // loaded ad row and not an article row.
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, ad.findViewById(R.id.error).getVisibility());
        assertNull(ad.findViewById(R.id.title));
    }

    /**
     * Stores the server's advertisements as the splash screen does, with the given native ad
     * interval for news.
     */
    private static void storeAds(int nativeInterval) throws Exception {
        // Fetches the ads synchronously through the app's own ApiService with execute().
        List<Advertisement> ads = MainApplication.container.get(ApiService.class).getAdvertisements(1).execute().body().data;
        for (Advertisement ad : ads) {
            // Only news native ads get the new interval. Every other ad keeps the value the server
            // sent.
            if ("news".equals(ad.location) && "native".equals(ad.type)) ad.interval = nativeInterval;
        }
        // Serializes with the app's ObjectMapper, so the stored JSON has the shape the app parses.
        Prefs.putString("ads_config", MainApplication.container.get(ObjectMapper.class).writeValueAsString(ads));
    }

    private static NewsFragment openNews(MainActivity activity) throws InterruptedException {
        // The test opens discover first. Its header back button is the path that shown() expects
        // to end on NewsFragment.
        activity.getNavController().navigate(R.id.action_show_discover);
        shown(activity, DiscoverFragment.class).requireView().findViewById(R.id.header_back).performClick();
        NewsFragment news = shown(activity, NewsFragment.class);
        // Lets pending main-thread work run before the caller looks at the fragment's views.
        idle();
        return news;
    }
}
