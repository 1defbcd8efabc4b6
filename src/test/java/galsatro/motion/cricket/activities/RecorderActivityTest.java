/*
 * Exercises RecorderActivity under Robolectric. It covers segments recorded by the button or by
 * the timer, the speed, flash, filter, sticker and song controls, and how done and close end the
 * screen. A segment's length follows looper time, so record and idleFor move the main looper's
 * clock instantly. waitFor, by contrast, sleeps in wall-clock time until clips appear in
 * activity.recording. Finished files are measured by running the ffprobe binary, which must be
 * found on the path.
 */
package galsatro.motion.cricket.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.filters.DocumentaryFilter;
import app.ui.main.filters.FilterType;
import backend.BackendServer;

import com.google.android.material.slider.Slider;
import com.munon.turboimageview.TurboImageView;
import com.otaliastudios.cameraview.controls.Flash;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.data.models.Sticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The recorder with the camera stand-in, which writes real test videos as long as the (looper)
 * time between start and stop; the workers run ffmpeg, and ffprobe reads what they wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        // Resetting gives each test a fresh backend; the sticker test loads its image from
        // BackendServer.URL.
        BackendServer.reset();
    }

    @Test
    public void recordsSegmentsByButtonAndByTimerAtTheChosenSpeed() throws Exception {
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        // The first segment, 2 s at normal speed, is made before the speed changes.
        record(activity, 2);

        activity.findViewById(R.id.speed).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.speeds).getVisibility());
        // The 2x speed and a timer value of 2000 apply to the next start; the 2 s recording below
        // shows the slider is read in milliseconds.
        activity.findViewById(R.id.speed2x).performClick();
        activity.findViewById(R.id.timer).performClick();
        ((Slider) activity.findViewById(R.id.selection)).setValue(2000);
        activity.findViewById(R.id.start).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.countdown).getVisibility());
        idleFor(1500);
        // Halfway through the 3 s countdown the count reads 2, so it steps down from 3 once per
        // second.
        assertEquals("2", ((TextView) activity.findViewById(R.id.count)).getText().toString());
        // The countdown ends after 3 s, then the timer records for 2 s.
        idleFor(1600);
        assertEquals(View.GONE, activity.findViewById(R.id.countdown).getVisibility());
        assertTrue(activity.cameraView.isTakingVideo());
        // Another 2.1 s passes the 2 s timer, so recording stops by itself with no second tap.
        idleFor(2100);
        waitFor(() -> activity.recording.clips.size() == 2);

        List<RecorderActivity.Clip> clips = activity.recording.clips;
        // Each ffprobe reading may differ by 0.2 s from the expected length.
        assertEquals(2.0, duration(clips.get(0).path), 0.2);
        // Recorded for 2 s at twice the speed.
        assertEquals(1.0, duration(clips.get(1).path), 0.2);
    }

    @Test
    public void theCameraControlsWaitWhileRecording() {
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        activity.findViewById(R.id.flash).performClick();
        // Flash toggles to TORCH when not recording.
        assertSame(Flash.TORCH, activity.cameraView.getFlash());

        // A single record tap leaves recording running, so the next taps hit the locked controls:
        // flash stays TORCH and speed keeps its row hidden.
        activity.findViewById(R.id.record).performClick();
        activity.findViewById(R.id.flash).performClick();
        assertSame(Flash.TORCH, activity.cameraView.getFlash());
        assertEquals("Recording is in progress.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.speed).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.speeds).getVisibility());
    }

    @Test
    public void aChosenFilterIsSetOnTheCamera() throws Exception {
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        RecyclerView filters = openFilters(activity);

        // Adapter positions follow FilterType ordinals, so DOCUMENTARY's holder is found by its
        // ordinal.
        filters.findViewHolderForAdapterPosition(FilterType.DOCUMENTARY.ordinal()).itemView.performClick();

        assertTrue(activity.cameraView.getFilter() instanceof DocumentaryFilter);
    }

    @Test
    public void stickersArePlacedAndRemoved() throws Exception {
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        activity.findViewById(R.id.sticker).performClick();
        // The picker is started for a result; its answer is fed back below with a Sticker extra.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StickerPickerActivity.class.getName(), picker.intent.getComponent().getClassName());

        Sticker sticker = new Sticker();
        sticker.id = 1;
        sticker.image = BackendServer.URL + "files/seed-sticker-1.png";
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("sticker", sticker));
        TurboImageView stickers = activity.findViewById(R.id.stickers);
        // Polled because the sticker image is fetched from the backend before it is placed.
        waitFor(() -> stickers.getObjectCount() == 1);
        View remove = activity.findViewById(R.id.remove);
        assertEquals(View.VISIBLE, remove.getVisibility());

        // A new sticker comes selected, so remove takes it away.
        remove.performClick();
        assertEquals(0, stickers.getObjectCount());
        assertEquals(View.GONE, remove.getVisibility());
    }

    @Test
    public void theFilterButtonShowsAndHidesTheFilterList() throws Exception {
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        RecyclerView filters = openFilters(activity);
        // The list holds one item per FilterType, and the progress dialog from openFilters is gone
        // once items are bound.
        assertEquals(FilterType.values().length, filters.getAdapter().getItemCount());
        assertFalse(activity.progressDialog.isShowing());

        // A second filter tap hides the list and detaches its adapter.
        activity.findViewById(R.id.filter).performClick();
        assertEquals(View.GONE, filters.getVisibility());
        assertNull(filters.getAdapter());
    }

    @Test
    public void songPickingOpensThePickerOnlyBeforeRecording() throws Exception {
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        activity.findViewById(R.id.song).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SongPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Before any clip exists, the song button starts SongPickerActivity under request code
        // 60606.
        assertEquals(60606, picker.requestCode);

        record(activity, 1);
        waitFor(() -> activity.recording.clips.size() == 1);
        activity.findViewById(R.id.song).performClick();
        // With one clip recorded, the tap starts nothing and only shows the toast.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Pick a song before you record.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneMergesTheSegmentsAndGoesOnWithTheSong() throws Exception {
        // Only the path of song.aac is compared, as the song extra of the next screen.
        File audio = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "song.aac");
        Song song = new Song();
        song.id = 2;
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecorderActivity.class)
                .putExtra("audio", Uri.fromFile(audio))
                .putExtra("song", song);
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class, start).setup().get();
        // Segments of 1 s and 1.5 s, so the merged video should run about 2.5 s.
        record(activity, 1);
        record(activity, 1.5);
        waitFor(() -> activity.recording.clips.size() == 2);

        activity.findViewById(R.id.done).performClick();
        waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        // The class is named by string and must match exactly.
        assertEquals("galsatro.motion.cricket.activities.AdjustAudioActivity", next.getComponent().getClassName());
        assertEquals(2.5, duration(next.getStringExtra("video")), 0.2);
        assertEquals(audio.getPath(), next.getStringExtra("song"));
        assertEquals(2, next.getIntExtra("song_id", 0));
    }

    @Test
    public void doneWithoutClipsSaysSo() {
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        // With no clips, done only toasts and the screen stays open.
        activity.findViewById(R.id.done).performClick();
        assertEquals("Record a clip first.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void discardingRecordedClipsAsksFirst() throws Exception {
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        record(activity, 1);
        waitFor(() -> activity.recording.clips.size() == 1);

        // With a clip recorded, close asks first; the positive button closes the dialog and
        // finishes without starting another screen.
        activity.findViewById(R.id.close).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Discard the recorded clips?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backWithoutClipsJustCloses() {
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        // With no clips, close finishes at once and no dialog is built.
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Records one segment of the given length with the record button. */
    private static void record(RecorderActivity activity, double seconds) {
        // The looper clock moves between the two taps, and the final idle runs what the stop
        // posted.
        activity.findViewById(R.id.record).performClick();
        // The cast truncates, so 1.5 s becomes 1500 ms.
        idleFor((long) (seconds * 1000));
        activity.findViewById(R.id.record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView openFilters(RecorderActivity activity) throws InterruptedException {
        activity.findViewById(R.id.filter).performClick();
        // The progress dialog shows right away, before the list is ready.
        assertTrue(activity.progressDialog.isShowing());
        RecyclerView filters = activity.findViewById(R.id.filters);
        // A holder at position 2 means at least three items are bound and laid out.
        waitFor(() -> filters.getVisibility() == View.VISIBLE && filters.findViewHolderForAdapterPosition(2) != null);
        return filters;
    }

    private static void idleFor(long millis) {
        // Moves looper time at once, with no wall-clock wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The 20 s limit is wall-clock time; each round sleeps 20 ms and then runs tasks already
        // due without moving the clock, so background work can post its results.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static double duration(String path) throws Exception {
        // With csv=p=0, ffprobe prints only the format duration in seconds, such as 2.016000.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", path).start();
        // Output is read fully before waitFor, so a full pipe can't stall the process; a non-zero
        // exit fails before parsing.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor());
        return Double.parseDouble(out.trim());
    }
}
