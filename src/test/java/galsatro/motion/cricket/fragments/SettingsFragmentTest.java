/*
 * Tests the settings list shown inside the about screen, each test logged in as a freshly created
 * user "ben". The checks cover which support rows appear and how logout and account disabling
 * clear the stored server token. The app-language dialog must store a locale and restart
 * MainActivity in it, and choices made in LanguageActivity must be saved to Prefs and passed on as
 * clip grid params. Rows are found by their label text, because the settings list is a child
 * fragment of AboutFragment that is added after the about screen shows.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Screens.idle;
import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners2.SettingsFragment;

import backend.BackendServer;

import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.LanguageActivity;
import galsatro.motion.cricket.activities.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Saved in setUp and put back in tearDown, so a default-locale change made during a test does
     * not carry into later tests in the same JVM.
     */
    private Locale defaultLocale;

    @Before
    public void setUp() {
        defaultLocale = Locale.getDefault();
        BackendServer.start();
        BackendServer.reset();
        // Every test here starts logged in as this user, because startMain reads the token from
        // Prefs.
        Prefs.putString("server_token", BackendServer.createUser("Ben Cole", "ben"));
    }

    @After
    public void tearDown() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void settingsShowsTheSupportItemsWhoseStringsAreSetAndLogoutClearsTheToken() throws Exception {
        MainActivity activity = startMain();
        View settings = openSettings(activity).requireView();
        // FAQ, Website and E-mail must appear and Phone must not; per the test name, a support row
        // appears only when its string is set.
        assertNotNull(row(settings, "FAQ"));
        assertNotNull(row(settings, "Website"));
        assertNotNull(row(settings, "E-mail"));
        assertNull(row(settings, "Phone"));

        row(settings, "Log out").performClick();

        // Logout clears the token asynchronously, so poll; the activity is then restarted as a
        // fresh MainActivity.
        waitFor(() -> Prefs.getString("server_token", null) == null);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void disablingTheAccountAsksFirstThenDisablesItOnTheServerAndLogsOut() throws Exception {
        MainActivity activity = startMain();
        row(openSettings(activity).requireView(), "Disable account").performClick();
        // Disabling asks first: the latest dialog is the confirmation, and its positive button
        // confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> Prefs.getString("server_token", null) == null);
        // The server side must mark the account disabled, not only the app forget the token.
        assertTrue(BackendServer.store().byUsername("ben").disabled);
        assertEquals("Your account has been disabled.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChosenLocaleIsStoredAndUsedByTheNextActivity() throws Exception {
        MainActivity activity = startMain();
        row(openSettings(activity).requireView(), "App language").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the entry at position 2 of the dialog's list; the assertions below expect that
        // entry to store "es".
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("es", Prefs.getString("app_locale", null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart intent points at the about link, so the new activity reopens on the same
        // screen.
        assertEquals("/links/about", restart.getData().getPath());
        // Building a new MainActivity from the restart intent shows that the stored locale is
        // applied to its configuration.
        MainActivity next = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("es", next.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Apply without a pick keeps the stored locale.
        row(openSettings(next).requireView(), "App language").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("es", Prefs.getString("app_locale", null));
        // No restart is started when the locale did not change.
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void chosenContentLanguagesAreSavedAndSentWithGetClips() throws Exception {
        MainActivity activity = startMain();
        row(openSettings(activity).requireView(), "Languages").performClick();
        // The Languages row starts LanguageActivity; Robolectric only records the intent, so the
        // activity is built from it by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        idle();
        RecyclerView list = languages.findViewById(R.id.languages);
        // The second row is expected to be Hindi, stored below under the code "hin".
        View hindi = list.getChildAt(1);
        hindi.performClick();
        // The check mark shows as soon as the row is tapped, before saving.
        assertEquals(View.VISIBLE, hindi.findViewById(R.id.check).getVisibility());
        languages.findViewById(R.id.save).performClick();

        assertEquals(Collections.singleton("hin"), Prefs.getStringSet("preferred_languages", null));
        // The grid is opened with an empty bundle; the saved languages must reach its params,
        // which the next line checks.
        activity.openClipGrid("Clips", new android.os.Bundle());
        ClipGridFragment grid = shown(activity, ClipGridFragment.class);
        assertEquals(Arrays.asList("hin"), grid.params.getStringArrayList("languages"));
        RecyclerView clips = grid.requireView().findViewById(R.id.clips);
        // The adapter may still be null when polling starts, so it is checked before its count;
        // exactly one clip matches the language.
        waitFor(() -> clips.getAdapter() != null && clips.getAdapter().getItemCount() == 1);
    }

    private static SettingsFragment openSettings(MainActivity activity) throws InterruptedException {
        activity.getNavController().navigate(R.id.action_show_about);
        AboutFragment about = shown(activity, AboutFragment.class);
        // SettingsFragment is placed in R.id.child of AboutFragment after the about view exists,
        // so wait for it.
        waitFor(() -> about.getChildFragmentManager().findFragmentById(R.id.child) != null);
        return (SettingsFragment) about.getChildFragmentManager().findFragmentById(R.id.child);
    }

    /**
     * The settings row whose label is the given text, or null.
     */
    private static View row(View root, String label) {
        // Depth-first search that returns on the first match; the match's grandparent is returned
        // because the label is expected to sit two levels inside the clickable row.
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            return (View) root.getParent().getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
