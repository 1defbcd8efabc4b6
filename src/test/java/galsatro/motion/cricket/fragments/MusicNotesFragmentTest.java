/*
 * Tests the actions on a clip's page in the feed under Robolectric with the in-process test
 * backend. Setup resets the backend and registers a FeedHold, which cancels FeedPageEvent delivery
 * so clips that finish playing do not move the feed on. Teardown unregisters it and takes any
 * built activity through pause, stop and destroy. Most tests build the main activity, take the
 * first clip of the For you tab and act on its views. They then poll the store until the server
 * shows the change, or check the resulting screen, sheet or intent.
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
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;

import app.widget.MusicNotesAnimator;
import backend.BackendServer;
import backend.Store;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.activities.RecorderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The clip page's actions, on the first clip of the For you feed (or a clip opened by id).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicNotesFragmentTest {

    /**
     * Set by each test that builds the activity, so teardown can close it; it stays null
     * otherwise.
     */
    private ActivityController<MainActivity> controller;
    private FeedScreens.FeedHold hold;
    /**
     * The logged-in user, set by logIn; tests that skip logIn run as a guest.
     */
    private Store.User tester;

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        hold = holdFeeds();
    }

    @After
    public void tearDown() {
        release(hold);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Stores a new user's token and keeps that user; tests call this before any activity is built.
     */
    private void logIn(String name, String username) {
        Prefs.putString("server_token", BackendServer.createUser(name, username));
        tester = BackendServer.store().byUsername(username);
    }

    /**
     * Builds the main activity, waits for tab 1's feed to load, and returns the page of its first
     * shown clip.
     */
    private MusicNotesFragment firstPage() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        PlayerSliderFragment forYou = feed(controller.get(), 1);
        return page(forYou, shownClipIds(forYou).get(0));
    }

    private static Store.Clip serverClip(MusicNotesFragment page) {
        return serverClip(page.clip.id);
    }

    private static Store.Clip serverClip(int id) {
        return BackendServer.store().clip(id);
    }

    @Test
    public void aDoubleTapLikesTheClipAndTheLikeButtonTakesItBack() throws Exception {
        logIn("Tester", "tester");
        MusicNotesFragment page = firstPage();
        View view = page.requireView();
        TextView likes = view.findViewById(R.id.likes);
        // The shown count starts equal to the number of likes the server holds.
        int count = serverClip(page).likes.size();
        assertEquals(String.valueOf(count), likes.getText().toString());

        // Sends two taps at (50, 50), the second 100 ms after the first, each a down and an up 50
        // ms apart. Both taps share one clock base, so the gesture reads as a double tap.
        long time = SystemClock.uptimeMillis();
        for (long at : new long[]{0, 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(time + at, time + at, MotionEvent.ACTION_DOWN, 50, 50, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time + at, time + at + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        idle(10);
        // The heart shows and the count rises at once, before the wait below sees the server's
        // like.
        assertEquals(View.VISIBLE, view.findViewById(R.id.heart).getVisibility());
        assertEquals(String.valueOf(count + 1), likes.getText().toString());
        waitFor(() -> serverClip(page).likes.contains(tester.id));
        // A further second of looper time hides the heart again.
        idle(1000);
        assertEquals(View.GONE, view.findViewById(R.id.heart).getVisibility());

        // The like button then takes the like back, and the count drops straight away.
        view.findViewById(R.id.like).performClick();
        assertEquals(String.valueOf(count), likes.getText().toString());
        waitFor(() -> !serverClip(page).likes.contains(tester.id));
    }

    @Test
    public void aGuestWhoLikesIsAskedToLogIn() throws Exception {
        MusicNotesFragment page = firstPage();
        page.requireView().findViewById(R.id.like).performClick();
        idle(10);

        BottomSheetBehavior<View> login = BottomSheetBehavior.from(page.requireActivity().findViewById(R.id.login_sheet));
        // Without logIn, the tap expands the login sheet instead, and the clip stays unliked.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, login.getState());
        assertFalse(page.clip.liked());
    }

    @Test
    public void saveKeepsTheClipInTheUsersSavedClips() throws Exception {
        logIn("Tester", "tester");
        MusicNotesFragment page = firstPage();
        page.requireView().findViewById(R.id.save).performClick();

        // The tester's id joins the server's saves for the clip, and the page marks the clip as
        // saved.
        waitFor(() -> serverClip(page).saves.contains(tester.id));
        assertTrue(page.clip.saved);
    }

    @Test
    public void downloadSavesTheVideoToTheDownloadsFolder() throws Exception {
        MusicNotesFragment page = firstPage();
        page.requireView().findViewById(R.id.download).performClick();

        // The video is expected in the app's external downloads folder as clip-<id>.mp4, for
        // example clip-7.mp4 for clip 7.
        File file = new File(page.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "clip-" + page.clip.id + ".mp4");
        // The toast marks the end of the download.
        waitFor(() -> "Clip saved to your downloads.".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file must match, byte for byte, what the clip's video URL serves.
        assertArrayEquals(download(page.clip.video), Files.readAllBytes(file.toPath()));
    }

    /**
     * Reads everything the URL serves into memory.
     */
    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void sharingToWhatsAppSendsTheClipsLink() throws Exception {
        MusicNotesFragment page = firstPage();
        MainActivity activity = (MainActivity) page.requireActivity();
        page.requireView().findViewById(R.id.share).performClick();
        idle(10);

        View sheet = activity.findViewById(R.id.sharing_sheet);
        // The share button expands the sharing sheet, titled "Share clip".
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        assertEquals("Share clip", ((TextView) sheet.findViewById(R.id.header_title)).getText().toString());
        sheet.findViewById(R.id.whatsapp).performClick();

        // The chat app's button starts an ACTION_SEND intent aimed at that app's package. Its text
        // ends with the clip's path, for example "/clips/12" for clip 12.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/clips/" + page.clip.id));
    }

    @Test
    public void usingTheClipsSoundOpensTheRecorderWithIt() throws Exception {
        MusicNotesFragment page = firstPage();
        MainActivity activity = (MainActivity) page.requireActivity();
        // The more button expands the clip sheet, where clip_export uses the clip's sound.
        page.requireView().findViewById(R.id.more).performClick();
        idle(10);

        View sheet = activity.findViewById(R.id.clip_sheet);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        sheet.findViewById(R.id.clip_export).performClick();

        // A one-slot array lets the lambda keep the match. Each poll takes the next started intent
        // off the queue and skips any that is not for RecorderActivity, so the wait ends only once
        // the recorder has started.
        Intent[] recorder = new Intent[1];
        waitFor(() -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && RecorderActivity.class.getName().equals(started.getComponent().getClassName())) {
                recorder[0] = started;
            }
            return recorder[0] != null;
        });
        Uri audio = recorder[0].getParcelableExtra("audio");
        // The audio extra names a local file whose bytes equal the clip's video as served.
        assertArrayEquals(download(page.clip.video), Files.readAllBytes(new File(audio.getPath()).toPath()));
    }

    @Test
    public void theAuthorTheSongAndAHashtagOpenTheirScreens() throws Exception {
        MusicNotesFragment page = firstPage();
        MainActivity activity = (MainActivity) page.requireActivity();
        NavController navigation = activity.getNavController();
        View view = page.requireView();

        view.findViewById(R.id.username).performClick();
        idle(10);
        // Tapping the author opens the profile screen with the author's id as "user".
        assertEquals(R.id.profile_screen, navigation.getCurrentDestination().getId());
        assertEquals(page.user.id, navigation.getCurrentBackStackEntry().getArguments().getInt("user"));
        navigation.popBackStack();
        idle(10);

        // Back on the feed, its pages are made again.
        view = page(feed(activity, 1), page.clip.id).requireView();
        // The first hashtag view's text, less its leading "#", must equal the first entry of the
        // hashtags list in the grid's params.
        TextView hashtag = (TextView) ((ViewGroup) view.findViewById(R.id.hashtags)).getChildAt(0);
        hashtag.performClick();
        idle(10);
        Bundle params = navigation.getCurrentBackStackEntry().getArguments().getBundle("params");
        assertEquals(R.id.clip_grid_screen, navigation.getCurrentDestination().getId());
        assertEquals(hashtag.getText().toString(), "#" + params.getStringArrayList("hashtags").get(0));
    }

    @Test
    public void theSongOpensTheClipsMadeWithIt() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        PlayerSliderFragment forYou = feed(controller.get(), 1);
        // Picks the first shown clip whose server copy has a song. The pager then moves to it
        // without animation, so its page is made and on screen.
        int withSong = shownClipIds(forYou).stream().filter(id -> serverClip(id).songId != null).findFirst().get();
        forYou.viewPager.setCurrentItem(shownClipIds(forYou).indexOf(withSong), false);
        page(forYou, withSong).requireView().findViewById(R.id.song).performClick();
        idle(10);

        NavController navigation = controller.get().getNavController();
        assertEquals(R.id.clip_grid_screen, navigation.getCurrentDestination().getId());
        Bundle arguments = navigation.getCurrentBackStackEntry().getArguments();
        // The grid's params carry that clip's song id under "song".
        assertEquals((int) serverClip(withSong).songId, arguments.getBundle("params").getInt("song"));
    }

    @Test
    public void theDiscSpinsAndTheNotesShowWhileTheClipIsOnScreen() throws Exception {
        MusicNotesFragment page = firstPage();
        idle(10);

        // While the page is on screen, the disc has an animation and the notes animator is in its
        // SHOW state. The animator is centred at half the notes surface's width, by integer
        // division, so a width of 1081 gives 540.
        assertNotNull(page.discView.getAnimation());
        assertEquals(MusicNotesAnimator.AnimationState.SHOW, page.animator.state);
        assertEquals(page.notesSurface.getWidth() / 2, page.animator.centerX);
    }

    @Test
    public void theOwnerDeletesTheirClipFromTheServerAndTheFeed() throws Exception {
        logIn("Asha Rao", "asha");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        int clipId;
        synchronized (BackendServer.LOCK) {
            // Takes the first clip in the store owned by asha; the test expects at least one such
            // seeded clip.
            clipId = BackendServer.store().clips.stream().filter(c -> c.userId == tester.id).findFirst().get().id;
        }
        Bundle params = new Bundle();
        params.putInt("user", tester.id);
        // Opens that clip in a slider whose params name asha as the user, and the slider becomes
        // the current screen.
        controller.get().openClip(clipId, params);
        idle(100);
        PlayerSliderFragment slider = (PlayerSliderFragment) current(controller.get());
        waitFor(() -> slider.adapter != null && slider.adapter.getItemCount() > 0);
        View view = page(slider, clipId).requireView();
        // The owner gets no report button on their own clip.
        assertEquals(View.GONE, view.findViewById(R.id.report).getVisibility());

        view.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Delete asks for confirmation first.
        assertEquals("Delete this clip?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The clip leaves the slider's list, and the store no longer has it.
        waitFor(() -> !shownClipIds(slider).contains(clipId));
        assertNull(BackendServer.store().clip(clipId));
    }

    @Test
    public void othersCannotDeleteAClipButCanFollowItsAuthor() throws Exception {
        logIn("Tester", "tester");
        MusicNotesFragment page = firstPage();
        View view = page.requireView();
        // A clip by another user shows no delete button.
        assertEquals(View.GONE, view.findViewById(R.id.delete).getVisibility());

        // A follow the server refuses is turned back.
        String token = Prefs.getString("server_token", null);
        // With a token the server will not accept, the follow button hides at once and comes back
        // when the request fails.
        Prefs.putString("server_token", "expired");
        view.findViewById(R.id.follow).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.follow).getVisibility());
        waitFor(() -> view.findViewById(R.id.follow).getVisibility() == View.VISIBLE);
        // The real token is put back so the next follow succeeds.
        Prefs.putString("server_token", token);

        view.findViewById(R.id.follow).performClick();
        // Now the author's id reaches tester's following set, and the button stays hidden.
        waitFor(() -> tester.following.contains(serverClip(page).userId));
        assertEquals(View.GONE, view.findViewById(R.id.follow).getVisibility());
        // The page's user is not the logged-in one.
        assertFalse(page.viewModel.user.me);
    }
}
