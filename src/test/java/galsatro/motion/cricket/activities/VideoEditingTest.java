/*
 * Exercises the trimming, audio-adjusting, filter and preview screens under Robolectric. Each test
 * feeds a screen a real clip that the ffmpeg command-line tool writes into a temporary folder,
 * then checks the screen's output with ffmpeg and ffprobe. Most tests build a screen from an
 * Intent whose "video" extra is a file path, drive it with synthesized touches or clicks, and use
 * waitFor to get the next started activity and inspect its extras. The shadow media player and
 * metadata retriever are primed with a 5000 ms length or a frame, so the screens have something to
 * read from those framework classes.
 */
package galsatro.motion.cricket.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.WorkInfo;

import app.ui.listeners.TrimmerWorkObserver;
import app.ui.main.filters.FilterType;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;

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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Trimming, adjusting the audio, filters and the preview, on real files made and read with ffmpeg;
 * the workers run through WorkManager.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditingTest {

    /**
     * Gives each test a fresh directory, deleted afterwards, so generated clips, songs and outputs
     * last for one test only; path() names files inside it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs before each test; MediaInfo(5000, 0) reports a 5000 ms duration with no preparation
     * delay, for whatever source a shadow player is given.
     */
    @Before
    public void setUp() {
        // The device's media players know every file as a few seconds of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @Test
    public void trimmingOneToThreeSecondsGivesATwoSecondClip() throws Exception {
        // startTrimmer reports 5000 ms for this file, which matches the five seconds ffmpeg
        // writes.
        TrimmerActivity activity = startTrimmer(video(5, "sine"));

        // Pressing at 0 ms grabs the start handle and moves it to 1000 ms.
        drag(activity.trimmerView, 0, 1000);
        // Pressing at 5000 ms grabs the end handle and drops it at 3000 ms, leaving 3000 - 1000 =
        // 2000 ms selected, shown as "0:02".
        drag(activity.trimmerView, 5000, 3000);
        assertEquals("0:02", ((android.widget.TextView) activity.findViewById(R.id.selection)).getText().toString());
        activity.findViewById(R.id.header_more).performClick();

        // The trimmed clip is produced off the main thread, so the next activity only appears
        // after some looper passes.
        Intent next = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(AdjustAudioActivity.class.getName(), next.getComponent().getClassName());
        // Measures the saved file with ffprobe; any length from 1.85 to 2.15 s passes.
        assertEquals(2.0, duration(next.getStringExtra("video")), 0.15);
    }

    @Test
    public void theMergeDialogClosesWhenTheMergedClipGoesOn() throws Exception {
        TrimmerActivity activity = startTrimmer(video(5, "sine"));
        // A real progress dialog is shown, so the assertion below can see the observer close it.
        KProgressHUD dialog = new KProgressHUD(activity).show();
        File merged = new File(path(".mp4"));

        // Feeds the observer a SUCCEEDED WorkInfo directly, so only its reaction is tested and no
        // worker runs; merged is just a path and no file is written there.
        new TrimmerWorkObserver(activity, dialog, merged).onChanged(
                new WorkInfo(UUID.randomUUID(), WorkInfo.State.SUCCEEDED, Data.EMPTY, List.of(), Data.EMPTY, 0, 0));

        assertFalse(dialog.isShowing());
        // The observer forwards the merged path as the "video" extra of the activity it starts.
        assertEquals(merged.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("video"));
    }

    @Test
    public void turningTheDeviceKeepsTheTrimmersVideoUntilItCloses() throws Exception {
        String video = video(5, "sine");
        // Registered by hand because this test needs the ActivityController, which startTrimmer
        // does not return.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ActivityController<TrimmerActivity> controller = Robolectric.buildActivity(TrimmerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrimmerActivity.class).putExtra("video", video)).setup();

        // recreate destroys and rebuilds the activity as a configuration change does; the source
        // file must survive that.
        controller.recreate();
        assertTrue(new File(video).exists());
        // Finishing before destroy marks a real close, after which the trimmer's video file is
        // expected to be deleted.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertFalse(new File(video).exists());
    }

    @Test
    public void aTooShortTrimShowsAMessageAndSavesNothing() throws Exception {
        TrimmerActivity activity = startTrimmer(video(5, "sine"));

        drag(activity.trimmerView, 0, 1000);
        // Selection is 1500 - 1000 = 500 ms, which the screen must reject.
        drag(activity.trimmerView, 5000, 1500);
        activity.findViewById(R.id.header_more).performClick();
        // Lets the posted toast be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected message is the too-short string formatted with 1L.
        assertEquals(activity.getString(R.string.message_trim_too_short, 1L), ShadowToast.getTextOfLatestToast());
        // Nothing was saved, so no next screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSongDelayedOnTheSliderStartsLaterInTheSavedClip() throws Exception {
        // A silent video, so that only the song sounds in the saved clip.
        String video = video(2, "anullsrc");
        String song = path(".m4a");
        // One second of a 660 Hz sine as AAC; its sound is what the volume checks below find.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=1", "-c:a", "aac", song);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdjustAudioActivity.class)
                .putExtra("video", video).putExtra("song", song).putExtra("song_id", 7);
        AdjustAudioActivity activity = Robolectric.buildActivity(AdjustAudioActivity.class, intent).setup().get();
        // Waits for the view model to finish preparing; the lambda gives null rather than false
        // because waitFor only stops on non-null.
        waitFor(() -> activity.viewModel.prepared ? true : null);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(activity.getString(R.string.song_label), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // "f1" is the tag a ViewPager2 FragmentStateAdapter gives the fragment of page 1.
        Fragment songPage = waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f1"));
        // Waits until the page is laid out, since a zero width would put the touch below at the
        // track's left edge.
        Slider delay = waitFor(() -> songPage.getView() != null && songPage.getView().getWidth() > 0
                ? songPage.getView().findViewById(R.id.delay) : null);
        // +500 ms is the value 3000 of 0..5000.
        touch(delay, delay.getTrackSidePadding() + delay.getTrackWidth() * 3000f / 5000, delay.getHeight() / 2f);
        // The slider's value lands in the view model asynchronously; exact equality with 3000
        // confirms the touch hit the intended point.
        waitFor(() -> activity.viewModel.customAudioDelay.getValue() == 3000f ? true : null);
        activity.findViewById(R.id.header_more).performClick();

        Intent next = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(FilterActivity.class.getName(), next.getComponent().getClassName());
        // The song id is passed on unchanged.
        assertEquals(7, next.getIntExtra("song_id", 0));
        String saved = next.getStringExtra("video");
        // 0 to 0.4 s must be near silence (below -80 dB) and 0.55 to 0.9 s clearly loud (above -30
        // dB); 0.4 to 0.55 s is left unchecked around the song's delayed start.
        assertTrue(maxVolume(saved, 0, 0.4) < -80);
        assertTrue(maxVolume(saved, 0.55, 0.9) > -30);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the thumbnails are scaled and blurred for real
    public void aChosenFilterChangesTheFrames() throws Exception {
        String video = video(1, "sine");
        // MediaMetadataRetriever times are in microseconds, so this supplies a blank 320x240 frame
        // at 3 s for the screen's thumbnails.
        ShadowMediaMetadataRetriever.addFrame(video, 3_000_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // The unfiltered first frame, kept to show the source is colourful.
        byte[] original = frame(video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("video", video).putExtra("song_id", 7);
        ActivityController<FilterActivity> controller = Robolectric.buildActivity(FilterActivity.class, intent).setup();
        // Turning the device recreates the screen, which keeps the video.
        controller.recreate();
        assertTrue(new File(video).exists());
        FilterActivity activity = controller.get();

        RecyclerView filters = activity.findViewById(R.id.filters);
        // Scrolling first makes the grayscale row's view holder exist so it can be clicked.
        filters.scrollToPosition(FilterType.GRAYSCALE.ordinal());
        // Waits until the row is bound, then taps it to choose that filter.
        waitFor(() -> filters.findViewHolderForAdapterPosition(FilterType.GRAYSCALE.ordinal())).itemView.performClick();
        activity.findViewById(R.id.header_more).performClick();

        Intent next = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(UploadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("song_id", 0));
        // The test pattern is coloured; in grey each pixel's red, green and blue are (about) equal.
        byte[] filtered = frame(next.getStringExtra("video"));
        // Thresholds on the mean RGB spread: the test pattern is above 20, the grayscale output
        // below 2.
        assertTrue(colourfulness(original) > 20);
        assertTrue(colourfulness(filtered) < 2);
    }

    @Test
    public void previewPlaysTheGivenVideo() throws Exception {
        String video = video(1, "sine");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("video", video);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();

        // The player is given the file's Uri and set to play as soon as it is ready during setup,
        // so no waiting is needed.
        assertEquals(Uri.fromFile(new File(video)), activity.player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(activity.player.getPlayWhenReady());
    }

    /**
     * Builds the trimmer on a five-second clip and idles the looper so layout is done; the width
     * check matters because drag() scales positions by it, and a zero width would put every touch
     * at x = 0.
     */
    private TrimmerActivity startTrimmer(String video) {
        // The device's metadata reader gives the length the file has.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrimmerActivity.class).putExtra("video", video);
        TrimmerActivity activity = Robolectric.buildActivity(TrimmerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.trimmerView.getWidth() > 0);
        return activity;
    }

    /** Drags the trimmer's handle nearest to the time from (ms) to the time to. */
    private static void drag(View trimmer, int from, int to) {
        float y = trimmer.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp; the handle is chosen by where DOWN lands.
        trimmer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x(trimmer, from), y, 0));
        trimmer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x(trimmer, to), y, 0));
        trimmer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x(trimmer, to), y, 0));
    }

    /**
     * Maps a time on the fixed 0..5000 ms scale to an x pixel across the whole view; for a 1000 px
     * wide trimmer, 3000 ms gives 600 px.
     */
    private static float x(View trimmer, int time) {
        return trimmer.getWidth() * time / 5000f;
    }

    /**
     * A tap: DOWN and UP at the same point with no move in between.
     */
    private static void touch(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper until value gives something other than null (WorkManager works on its own threads). */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // A 60-second limit before giving up with an AssertionError.
        long end = System.currentTimeMillis() + 60_000;
        T result;
        // The supplier is checked before sleeping, so a ready value returns at once; a Boolean
        // false counts as a result, which is why callers map false to null.
        while ((result = value.get()) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    /**
     * A random UUID name keeps each generated file distinct within the test's folder.
     */
    private String path(String extension) {
        return new File(folder.getRoot(), UUID.randomUUID() + extension).getAbsolutePath();
    }

    /** A clip like the camera's: the test pattern with the given sound source, seconds long. */
    private String video(int seconds, String sound) throws Exception {
        String path = path(".mp4");
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", sound,
                "-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", "-c:v", "libx264", "-c:a", "aac", "-shortest", path);
        return path;
    }

    /** The first frame as RGB bytes. */
    private static byte[] frame(String path) throws Exception {
        return exec("ffmpeg", "-v", "error", "-i", path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
    }

    /** The mean spread between a pixel's red, green and blue. */
    private static double colourfulness(byte[] rgb) {
        long sum = 0;
        for (int i = 0; i < rgb.length; i += 3) {
            int r = rgb[i] & 0xff, g = rgb[i + 1] & 0xff, b = rgb[i + 2] & 0xff;
            sum += Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
        }
        return (double) sum / (rgb.length / 3);
    }

    /**
     * csv=p=0 makes ffprobe print the bare number of seconds; trim drops the trailing newline
     * before parsing.
     */
    private static double duration(String path) throws Exception {
        return Double.parseDouble(new String(exec("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", path), StandardCharsets.UTF_8).trim());
    }

    /** The loudest sample between the two times (seconds), in dB (about -91 for silence). */
    private static double maxVolume(String path, double from, double to) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-nostdin", "-i", path, "-vn", "-af",
                "atrim=start=" + from + ":end=" + to + ",volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        String log = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(log, 0, process.waitFor());
        // (?s) lets .* cross lines so the whole log collapses to the number after "max_volume: ".
        String value = log.replaceAll("(?s).*max_volume: (-?[0-9.]+|-inf) dB.*", "$1");
        // "-inf" (pure silence) becomes -100, below any level the tests compare with.
        return value.equals("-inf") ? -100 : Double.parseDouble(value);
    }

    /**
     * Prefixes every ffmpeg call: -nostdin keeps it from reading the console, -v error keeps
     * output quiet, and -y overwrites without asking.
     */
    private static void ffmpeg(String... arguments) throws Exception {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-v", "error", "-y"));
        command.addAll(List.of(arguments));
        exec(command.toArray(new String[0]));
    }

    /** Runs a program and returns what it writes to its output. */
    private static byte[] exec(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] output;
        try (InputStream in = process.getInputStream()) {
            output = in.readAllBytes();
        }
        assertEquals(String.join(" ", command), 0, process.waitFor());
        return output;
    }
}
