/*
 * Tests the upload screen in Robolectric against the local backend server. The cases are a
 * logged-in upload with its form fields, an upload the server rejects, a place search blocked by a
 * pending upload, drafts saved, reopened and deleted through the drafts grid, and state kept
 * across recreation. Each video is a real MP4 written by ffmpeg, while the shadow media reader is
 * given its duration and frames by hand. Uploads run as WorkManager work tagged upload, and
 * waitFor(Supplier) idles the main looper until it gets a non-null value, which it returns.
 */
package galsatro.motion.cricket.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.drafts.DraftDao;
import app.ui.listeners2.DraftGridFragment;
import backend.BackendServer;
import backend.Store;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.dbs.ClientDatabase;
import galsatro.motion.cricket.data.entities.Draft;
import galsatro.motion.cricket.workers.UploadWorker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

/**
 * Uploading a clip from the upload screen, and saving, reopening and deleting drafts. Bitmaps are
 * drawn for real, as the preview's frames are scaled (one graphics mode for all tests, so that
 * they share one sandbox and its backend stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadActivityTest {

    /**
     * Holds the generated videos; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void anUploadWithADescriptionReachesTheServerAndIsListed() throws Exception {
        // createUser returns a token for a new account; saving it makes the upload run as that
        // user instead of saving a draft.
        String token = BackendServer.createUser("Dana Roy", "dana");
        Prefs.putString("server_token", token);
        String video = video();
        // Song id 0 goes with the video in the intent.
        UploadActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class)
                .putExtra("video", video).putExtra("song_id", 0));

        description(activity).setText("Nets at dawn #cricket");
        ((SwitchMaterial) activity.findViewById(R.id.private2)).setChecked(true);
        ((SwitchMaterial) activity.findViewById(R.id.comments)).setChecked(false);
        pickPlace(activity, "Oval");
        activity.findViewById(R.id.header_more).performClick();

        // waitFor stops only on a non-null value, so false is mapped to null.
        waitFor(() -> activity.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String preview;
        // The server's store is shared with its threads, so the uploaded clip is read under
        // BackendServer.LOCK.
        synchronized (BackendServer.LOCK) {
            // The store holds no clip after the reset, so index 0 is this upload.
            Store.Clip clip = BackendServer.store().clips.get(0);
            assertEquals(BackendServer.store().byUsername("dana").id, clip.userId);
            assertEquals("Nets at dawn #cricket", clip.description);
            assertEquals("eng", clip.language);
            assertTrue(clip.isPrivate);
            assertFalse(clip.comments);
            assertEquals("Oval", clip.location);
            assertNotNull(clip.latitude);
            // The duration is 2, from the 2000 ms registered for the video in video().
            assertEquals(2, clip.duration);
            assertNotNull(clip.video);
            assertNotNull(clip.screenshot);
            preview = clip.preview;
        }
        // The preview is an animated GIF of six frames of the video, 240 px wide.
        ImageReader gif = ImageIO.getImageReadersByFormatName("gif").next();
        try (InputStream in = new URL(preview).openStream()) {
            gif.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(in.readAllBytes())));
        }
        assertEquals(6, gif.getNumImages(true));
        assertEquals(240, gif.getWidth(0));
        // Scaling the 320 x 240 frames to 240 wide keeps their shape: 240 * 240 / 320 = 180.
        assertEquals(180, gif.getHeight(0));
    }

    @Test
    public void aRejectedUploadLeavesTheScreenOpenWithItsForm() throws Exception {
        Prefs.putString("server_token", "expired");
        int clips;
        synchronized (BackendServer.LOCK) {
            // The clip count before the try, to show afterwards that nothing was stored.
            clips = BackendServer.store().clips.size();
        }
        UploadActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class)
                .putExtra("video", video()).putExtra("song_id", 0));
        description(activity).setText("Nets at dawn");
        activity.findViewById(R.id.header_more).performClick();

        // The progress dialog must be showing right after the click.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The progress goes once the work has failed; the form stays for another try.
        waitFor(() -> progress.isShowing() ? null : true);
        // At least one work item tagged upload has ended in FAILED.
        assertTrue(WorkManager.getInstance(activity).getWorkInfosByTag("upload").get().stream()
                .anyMatch(info -> info.getState() == WorkInfo.State.FAILED));
        assertFalse(activity.isFinishing());
        assertEquals("Nets at dawn", description(activity).getText().toString());
        synchronized (BackendServer.LOCK) {
            assertEquals(clips, BackendServer.store().clips.size());
        }
    }

    @Test
    public void thePlaceSearchWaitsForARunningUpload() throws Exception {
        // An upload that has not finished yet.
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // An initial delay of an hour keeps this work enqueued but never run during the test;
        // get() waits until the enqueue is done.
        workManager.enqueue(new OneTimeWorkRequest.Builder(UploadWorker.class)
                .addTag("upload").setInitialDelay(1, TimeUnit.HOURS).build()).getResult().get();
        UploadActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class)
                .putExtra("video", video()).putExtra("song_id", 0));

        TextInputLayout location = activity.findViewById(R.id.location);
        // The location field's end icon is what opens the place search.
        location.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();

        assertEquals(activity.getString(R.string.message_uploading), ShadowToast.getTextOfLatestToast());
        // The search must not start while the upload is pending; only the toast appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // WorkManager outlives the test's application.
        workManager.cancelAllWorkByTag("upload").getResult().get();
    }

    @Test
    public void aSavedDraftShowsInTheDraftsGridAndReopensWithItsFields() throws Exception {
        // Nobody is logged in, so the clip is kept as a draft.
        String video = video();
        UploadActivity upload = start(new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class)
                .putExtra("video", video).putExtra("song_id", 0));
        description(upload).setText("Evening spell");
        ((Spinner) upload.findViewById(R.id.language)).setSelection(1);
        ((SwitchMaterial) upload.findViewById(R.id.private2)).setChecked(true);
        // Spinner selection callbacks are posted to the main looper, so it is idled before saving.
        shadowOf(Looper.getMainLooper()).idle();
        upload.findViewById(R.id.header_more).performClick();
        assertTrue(upload.isFinishing());
        assertEquals(upload.getString(R.string.message_draft_saved), ShadowToast.getTextOfLatestToast());

        FragmentActivity host = hostDraftsGrid().get();
        RecyclerView grid = host.findViewById(R.id.clips);
        // waitFor returns the first grid holder once it exists; clicking it opens the draft on the
        // upload screen.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0)).itemView.performClick();
        assertEquals(1, grid.getAdapter().getItemCount());

        // Builds the upload screen from the intent the grid started.
        UploadActivity reopened = start(shadowOf(host).getNextStartedActivity());
        assertEquals(video, reopened.videoPath);
        assertEquals("Evening spell", description(reopened).getText().toString());
        assertEquals(1, ((Spinner) reopened.findViewById(R.id.language)).getSelectedItemPosition());
        assertTrue(((SwitchMaterial) reopened.findViewById(R.id.private2)).isChecked());
        // The comments switch, never touched before saving, comes back checked.
        assertTrue(((SwitchMaterial) reopened.findViewById(R.id.comments)).isChecked());
    }

    @Test
    public void aDeletedDraftIsGoneFromTheTableAndTheGrid() throws Exception {
        // Inserts a draft straight into the client database, without going through the upload
        // screen.
        DraftDao drafts = MainApplication.container.get(ClientDatabase.class).drafts();
        Draft draft = new Draft();
        draft.video = video();
        draft.description = "Old spell";
        drafts.insert(draft);
        ActivityController<FragmentActivity> controller = hostDraftsGrid();
        FragmentActivity host = controller.get();
        RecyclerView grid = host.findViewById(R.id.clips);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0)).itemView.performClick();
        // The grid is stopped while the upload screen is open.
        controller.pause().stop();
        Intent opened = shadowOf(host).getNextStartedActivity();
        // Started in the grid's task, so that its result comes back to the grid.
        assertEquals(0, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        UploadActivity reopened = start(opened);

        reopened.findViewById(R.id.header_back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(reopened.getString(R.string.confirmation_delete_draft),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets whatever the confirm button posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(reopened.isFinishing());
        // Both the draft row and its video file must be gone.
        assertTrue(drafts.getLatest(10).isEmpty());
        assertFalse(new File(draft.video).exists());
        // Hands the closed screen's result back to the grid, as the system would.
        shadowOf(host).receiveResult(opened, shadowOf(reopened).getResultCode(), shadowOf(reopened).getResultIntent());
        controller.restart().resume();
        // After restart and resume the grid must show no drafts; a false is mapped to null so the
        // wait goes on.
        waitFor(() -> grid.getAdapter().getItemCount() == 0 ? true : null);
    }

    @Test
    public void turningTheDeviceKeepsTheVideoAndTheEditsOfADraft() throws Exception {
        String video = video();
        ActivityController<UploadActivity> upload = Robolectric.buildActivity(UploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class).putExtra("video", video).putExtra("song_id", 0)).setup();
        // Recreation stands for a rotation; the video file must survive the destroyed instance.
        upload.recreate();
        assertTrue(new File(video).exists());

        Draft draft = new Draft();
        draft.video = video();
        draft.description = "Old spell";
        // The draft reaches the upload screen as a parcelable extra.
        ActivityController<UploadActivity> reopened = Robolectric.buildActivity(UploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class).putExtra("draft", draft)).setup();
        pickPlace(reopened.get(), "Oval");
        reopened.recreate();
        // The picked place lives in the view model, which survives recreation.
        assertEquals("Oval", reopened.get().viewModel.location);
    }

    private static UploadActivity start(Intent intent) {
        return Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
    }

    private static EditText description(UploadActivity activity) {
        return ((TextInputLayout) activity.findViewById(R.id.description)).getEditText();
    }

    /**
     * Searches the place from the location field's search icon, as the user types it.
     */
    private static void pickPlace(UploadActivity activity, String query) {
        TextInputLayout location = activity.findViewById(R.id.location);
        location.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        // Builds the places search activity from the intent the icon started.
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        // The search field is taken to be the first child of the content view.
        EditText field = (EditText) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        field.setText(query);
        // Runs the search as the keyboard's search key would, which sets the autocomplete result.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Passes the autocomplete result back to the upload screen, which fills in the location
        // field.
        shadowOf(activity).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals(query, location.getEditText().getText().toString());
    }

    /**
     * The drafts grid on its own, in an empty activity.
     */
    private static ActivityController<FragmentActivity> hostDraftsGrid() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment at once, so its views exist when the host is returned.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DraftGridFragment()).commitNow();
        return host;
    }

    /**
     * A 2 s clip made with ffmpeg; the device's media reader gives its length and a coloured frame
     * every half second and at 3 s.
     */
    private String video() throws Exception {
        // A nanosecond timestamp names the file, so several videos in one test don't collide.
        String path = new File(folder.getRoot(), System.nanoTime() + ".mp4").getAbsolutePath();
        // Makes a 2 s, 25 fps, 320 x 240 test pattern in yuv420p; -nostdin keeps ffmpeg from
        // reading the terminal, and -y overwrites any file with that name.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi",
                "-i", "testsrc=size=320x240:rate=25", "-t", "2", "-pix_fmt", "yuv420p", path).inheritIO().start();
        // A nonzero exit code from ffmpeg fails the test.
        assertEquals(0, ffmpeg.waitFor());
        // The shadow reader returns only what is registered for this data source, here a duration
        // of 2000 ms.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(new File(path))), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // Times are microseconds: 0 to 3,000,000 in steps of 500,000 gives seven frames. The red
        // channel, time / 12,000, rises from 0 to 250, so each frame has its own colour.
        for (long time = 0; time <= 3_000_000L; time += 500_000L) {
            Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb((int) (time / 12_000), 120, 200));
            ShadowMediaMetadataRetriever.addFrame(path, time, frame);
        }
        return path;
    }

    /**
     * Runs the main looper until value gives something other than null (WorkManager and paging
     * work on their own threads).
     */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // Sleeps 20 ms each turn so other threads progress, then idles the main looper, failing
        // after 60 s.
        long end = System.currentTimeMillis() + 60_000;
        T result;
        while ((result = value.get()) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }
}
