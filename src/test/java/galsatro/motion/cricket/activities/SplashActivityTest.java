/*
 * Drives the splash screen from a launcher intent and follows it to the next screen in three
 * cases: a first start, a saved login token, and a guest. The preference flags and token are
 * written before launch, since they are what the tests vary to pick the path. launch makes the
 * window visible so the logo can play. nextStarted then alternates fake-clock steps with real
 * sleeps until the splash has started something. visibleText walks the view tree of the screen
 * that opened to read what it shows.
 */
package galsatro.motion.cricket.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The splash screen as a launcher starts it: the animated logo plays, then the introduction (once)
 * or the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // Reset before each test so the created user and the synced ads come from known server
        // data.
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void firstStartShowsTheIntroductionOnce() {
        SplashActivity splash = launch();
        Intent next = nextStarted(splash);

        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        // The first start stores intro_shown as true; the other tests set this flag by hand to
        // skip the introduction.
        assertTrue(Prefs.getPreferences().getBoolean("intro_shown", false));
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, next).setup().get();
        // Builds the introduction from the very intent the splash sent and checks its visible
        // text, so a blank or hidden page fails.
        assertTrue(visibleText(intro).contains("Watch"));
    }

    @Test
    public void savedTokenFetchesTheUserAndOpensTheMainScreen() throws Exception {
        Prefs.getPreferences().edit().putBoolean("intro_shown", true).apply();
        // createUser returns a token for the new account, saved under the key the splash reads at
        // start.
        Prefs.putString("server_token", BackendServer.createUser("Dana", "dana"));

        SplashActivity splash = launch();
        Intent next = nextStarted(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The user travels as a JSON string extra, so it is parsed and only its username field is
        // compared.
        assertEquals("dana", new ObjectMapper().readTree(next.getStringExtra("user")).path("username").asText());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guestStartSyncsTheAdvertisementsAndOpensTheMainScreen() throws Exception {
        Prefs.getPreferences().edit().putBoolean("intro_shown", true).apply();

        SplashActivity splash = launch();
        Intent next = nextStarted(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A guest start passes no user, yet still stores a non-empty JSON array of ads and a sync
        // time above zero.
        assertNull(next.getStringExtra("user"));
        JsonNode ads = new ObjectMapper().readTree(Prefs.getString("ads_config", null));
        assertTrue(ads.isArray() && ads.size() > 0);
        assertTrue(Prefs.getLong("ads_synced_at", 0) > 0);
    }

    /**
     * Starts the splash screen as a launcher does. The system then shows its window, which
     * Robolectric leaves to the test: until then the animated logo does not play.
     */
    static SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Marks the window as shown to the user, which Robolectric does not do on its own; without
        // it the logo never plays and nextStarted times out.
        splash.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        return splash;
    }

    /**
     * Lets the logo play and the requests finish until the splash starts another screen.
     */
    static Intent nextStarted(SplashActivity splash) {
        long end = System.currentTimeMillis() + 20_000;
        Intent next;
        // getNextStartedActivity removes the intent it returns and gives null until the splash has
        // started another screen.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the splash screen stayed");
            // Moves the fake clock 50 ms so the logo's timed steps run, then sleeps for real so
            // server replies on other threads can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
        // The intent must name a component, since callers compare its class name.
        assertNotNull(next.getComponent());
        return next;
    }

    static String visibleText(android.app.Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(android.view.View view, StringBuilder text) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) return;
        // Buttons and other TextView subclasses count too; each text ends with a newline.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // nextStarted declares no checked exception, so an interruption becomes a test
            // failure.
            throw new AssertionError(e);
        }
    }
}
