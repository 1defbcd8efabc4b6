/*
 * Runs the media and upload workers directly, without WorkManager, on real clips and tones that
 * ffmpeg generates in a temporary folder. Their outputs are then measured with ffprobe and ffmpeg:
 * durations, stream types, peak volume and first-frame pixels. Worker input is given as a Map that
 * becomes the worker's Data, and results are compared with Result.success or failure. The upload
 * test also starts BackendServer and inspects the stored clip. ffmpeg and ffprobe are run by bare
 * name, so they must be on the PATH, and every run must exit with status 0.
 */
package galsatro.motion.cricket.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ui.main.filters.FilterType;
import backend.BackendServer;
import backend.Store;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;

/**
 * The workers run on real files made with ffmpeg; ffprobe reads what they wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {

    /**
     * A new folder for each test, deleted after it; every input and output path lives under it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void twoSegmentsMergeIntoOneOfTheirSummedLength() throws Exception {
        String first = video(1);
        String second = video(1);
        String output = path("merged.mp4");

        ListenableWorker.Result result = run(MergeVideosWorker2::new,
                Map.of("inputs", new String[]{first, second}, "output", output));

        // On success the worker returns the output path under "output"; Result equality compares
        // that data too.
        assertEquals(ListenableWorker.Result.success(new Data.Builder().putString("output", output).build()), result);
        // Two 1 s inputs give 2.0 s, with 0.15 s allowed for encoder rounding.
        assertEquals(2.0, duration(output), 0.15);
    }

    @Test
    public void doubleSpeedHalvesTheLength() throws Exception {
        String output = path("fast.mp4");

        // A 2 s clip at speed 2 gives 1.0 s.
        assertSucceeded(run(VideoSpeedWorker2::new, Map.of("input", video(2), "output", output, "speed", 2f)));
        assertEquals(1.0, duration(output), 0.15);
    }

    @Test
    public void trimmingKeepsTheChosenPart() throws Exception {
        String output = path("trimmed.mp4");

        assertSucceeded(run(VideoTrimmerWorker4::new,
                Map.of("input", video(5), "output", output, "start", 1000L, "end", 3000L)));
        assertEquals(2.0, duration(output), 0.15);
    }

    @Test
    public void delayShiftsTheAudio() throws Exception {
        String song = audio(1, 440);
        String later = path("later.mp4");
        String earlier = path("earlier.mp4");

        // A positive delay pads the start and a negative one cuts it: 1 s + 0.5 s = 1.5 s, and 1 s
        // − 0.5 s = 0.5 s.
        assertSucceeded(run(DelayAudioWorker::new, Map.of("audio", song, "delay", 500L, "output", later)));
        assertSucceeded(run(DelayAudioWorker::new, Map.of("audio", song, "delay", -500L, "output", earlier)));

        assertEquals(1.5, duration(later), 0.1);
        // The first 0.4 s of the delayed song are silence.
        assertTrue(maxVolume(later, 0.4) < -80);
        assertEquals(0.5, duration(earlier), 0.1);
    }

    @Test
    public void audiosMixAtTheirVolumes() throws Exception {
        String output = path("mixed.aac");
        String muted = path("muted.aac");

        // Each input has its own volume; the 2 s second input sets the 2 s length of the mix.
        assertSucceeded(run(MergeAudiosWorker::new, Map.of("input_1", audio(1, 440), "input_1_volume", 0.8f,
                "input_2", audio(2, 660), "input_2_volume", 0.5f, "output", output)));
        assertSucceeded(run(MergeAudiosWorker::new,
                Map.of("input_1", audio(1, 440), "input_1_volume", 0f, "output", muted)));

        assertEquals(2.0, duration(output), 0.15);
        assertTrue(maxVolume(output, 2) > -30);
        // A volume of 0 must give silence, below the −80 dB threshold.
        assertTrue(maxVolume(muted, 1) < -80);
    }

    @Test
    public void songReplacesTheSoundOfTheVideo() throws Exception {
        String output = path("with-song.mp4");

        assertSucceeded(run(MergeAudioVideoWorker2::new,
                Map.of("video", video(2), "audio", audio(1, 660), "output", output)));

        // ffprobe prints one codec type per line; joined with commas, this requires one video
        // stream and then one audio stream.
        assertEquals("video,audio", ffprobe("-show_entries", "stream=codec_type", "-of", "csv=p=0", output)
                .trim().replace("\n", ","));
        // The 1 s song shortens the 2 s video to 1.0 s.
        assertEquals(1.0, duration(output), 0.2);
    }

    @Test
    public void everyFilterChangesTheFrames() throws Exception {
        // 0.4 s at 25 fps is 10 frames; the grid test compares only the first.
        String input = video(0.4);
        byte[] original = frame(input);
        String unfiltered = path("NONE.mp4");
        assertSucceeded(run(VideoFilterWorker::new, Map.of("input", input, "output", unfiltered, "filter", "NONE")));
        // Encoding again alone changes the pixels a little; each filter changes them far more.
        double encodingOnly = difference(original, frame(unfiltered));
        // The threshold is relative: if re-encoding alone gives a mean difference of 1.2, each
        // filter must exceed 3.6 per byte.
        for (FilterType filter : FilterType.values()) {
            String output = path(filter + ".mp4");

            assertSucceeded(run(VideoFilterWorker::new, Map.of("input", input, "output", output, "filter", filter.name())));

            assertEquals(0.4, duration(output), 0.15);
            // NONE is skipped because its difference is the baseline itself.
            if (filter != FilterType.NONE) {
                double changed = difference(original, frame(output));
                assertTrue(filter + ": " + changed + " vs " + encodingOnly, changed > 3 * encodingOnly);
            }
        }
        // Grayscale leaves no colour: red, green and blue are equal in each pixel (give or take
        // the rounding of the colour conversion).
        byte[] grey = frame(path("GRAYSCALE.mp4"));
        // rgb24 bytes come in R, G, B triples; each channel may differ from red by up to 3.
        for (int i = 0; i < grey.length; i += 3) {
            assertEquals(grey[i] & 0xff, grey[i + 1] & 0xff, 3);
            assertEquals(grey[i] & 0xff, grey[i + 2] & 0xff, 3);
        }
    }

    @Test
    public void aMissingInputFails() {
        // A missing input file must give a plain failure with no output data.
        ListenableWorker.Result result = run(VideoTrimmerWorker4::new,
                Map.of("input", path("none.mp4"), "output", path("out.mp4"), "start", 0L, "end", 1000L));

        assertEquals(ListenableWorker.Result.failure(), result);
    }

    @Test
    public void uploadSendsTheClipWithItsParts() throws Exception {
        // This test alone needs the server, since the worker uploads for the logged-in user
        // "dana".
        BackendServer.start();
        BackendServer.reset();
        Prefs.putString("server_token", BackendServer.createUser("Dana", "dana"));
        String screenshot = path("screenshot.png");
        // A single test-pattern frame written as PNG serves as the screenshot.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240", "-frames:v", "1", screenshot);
        Map<String, Object> input = new HashMap<>();
        input.put("video", video(1));
        input.put("screenshot", screenshot);
        input.put("description", "First clip #nets");
        input.put("language", "eng");
        input.put("private", true);
        input.put("comments", false);
        input.put("location", "Oval");
        input.put("latitude", 51.48);
        input.put("longitude", -0.11);

        // Upload succeeds with no output data.
        assertEquals(ListenableWorker.Result.success(), run(UploadWorker::new, input));

        synchronized (BackendServer.LOCK) {
            // The first stored clip is taken as the upload, so the store must hold no clips
            // beforehand; it is read under LOCK.
            Store.Clip clip = BackendServer.store().clips.get(0);
            assertEquals("First clip #nets", clip.description);
            assertEquals("eng", clip.language);
            assertTrue(clip.isPrivate);
            assertFalse(clip.comments);
            assertEquals("Oval", clip.location);
            assertEquals(51.48, clip.latitude, 1e-9);
            // Video and screenshot are sent; no preview is given in the input, so none is stored.
            assertTrue(clip.video != null && clip.screenshot != null && clip.preview == null);
            assertEquals(null, clip.songId);
            assertEquals(BackendServer.store().byUsername("dana").id, clip.userId);
        }
    }

    /** Runs the worker the way WorkManager would: made with its input, then doWork on this thread. */
    private static ListenableWorker.Result run(BiFunction<Context, WorkerParameters, Worker> worker, Map<String, Object> input) {
        // A random work id and the input map as Data; the other arguments are empty or null, and
        // the executor runs tasks on the calling thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), new Data(input), Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        // doWork runs synchronously on the test thread, so its result is final when it returns.
        return worker.apply(RuntimeEnvironment.getApplication(), params).doWork();
    }

    private static void assertSucceeded(ListenableWorker.Result result) {
        // The result's text is the failure message, so a failed worker shows what it returned.
        assertTrue(String.valueOf(result), result instanceof ListenableWorker.Result.Success);
    }

    private String path(String name) {
        // Absolute so ffmpeg and the workers resolve it whatever the working directory.
        return new File(folder.getRoot(), name).getAbsolutePath();
    }

    /** A clip like the camera's: test pattern and a tone, seconds long. */
    private String video(double seconds) throws Exception {
        // A random name, so several clips made in one test do not overwrite each other.
        String path = path(UUID.randomUUID() + ".mp4");
        // testsrc gives 320x240 video at 25 fps and sine a tone; -t caps the length and -shortest
        // ends at the shorter stream, so both last the given seconds.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", "sine",
                "-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", "-c:v", "libx264", "-c:a", "aac", "-shortest", path);
        return path;
    }

    private String audio(int seconds, int frequency) throws Exception {
        String path = path(UUID.randomUUID() + ".m4a");
        // An AAC tone of the given frequency and whole-second duration, in an .m4a file.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=" + frequency + ":duration=" + seconds, "-c:a", "aac", path);
        return path;
    }

    /** The first frame as RGB bytes, 320x240. */
    private static byte[] frame(String path) throws Exception {
        // rgb24 to stdout: 320 × 240 × 3 = 230400 bytes for clips made by video().
        return exec("ffmpeg", "-v", "error", "-i", path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
    }

    /** The mean difference of two frames' bytes. */
    private static double difference(byte[] a, byte[] b) {
        // Frames of different sizes cannot be compared byte by byte.
        assertEquals(a.length, b.length);
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        // The mean absolute difference per byte lies between 0 and 255.
        return (double) sum / a.length;
    }

    private static double duration(String path) throws Exception {
        // csv=p=0 prints the bare number without a key.
        return Double.parseDouble(ffprobe("-show_entries", "format=duration", "-of", "csv=p=0", path).trim());
    }

    /** The loudest sample in the first seconds of the file, in dB (about -91 for silence). */
    private static double maxVolume(String path, double seconds) throws Exception {
        // -t before -i limits how much of the input is read; volumedetect logs to stderr, which is
        // merged into stdout here.
        Process process = new ProcessBuilder("ffmpeg", "-nostdin", "-t", String.valueOf(seconds), "-i", path,
                "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        String log = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(log, 0, process.waitFor());
        // Keeps only the max_volume value from the log, which may be a number or -inf.
        String value = log.replaceAll("(?s).*max_volume: (-?[0-9.]+|-inf) dB.*", "$1");
        // -inf (full silence) is mapped to −100 so it compares below any threshold used here.
        return value.equals("-inf") ? -100 : Double.parseDouble(value);
    }

    private static void ffmpeg(String... arguments) throws Exception {
        // -y overwrites outputs, -nostdin stops ffmpeg reading the test's stdin, and -v error
        // keeps the logs short.
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-v", "error", "-y"));
        command.addAll(List.of(arguments));
        exec(command.toArray(new String[0]));
    }

    private static String ffprobe(String... arguments) throws Exception {
        // ffprobe's stdout is returned as text for the callers to parse.
        List<String> command = new ArrayList<>(List.of("ffprobe", "-v", "error"));
        command.addAll(List.of(arguments));
        return new String(exec(command.toArray(new String[0])), StandardCharsets.UTF_8);
    }

    /** Runs a program and returns what it writes to its output. */
    private static byte[] exec(String... command) throws IOException, InterruptedException {
        // stderr goes to the test's own output; stdout is read to the end before waitFor, so the
        // process cannot block on a full pipe.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] output;
        try (InputStream in = process.getInputStream()) {
            output = in.readAllBytes();
        }
        // The failure message is the full command line, and the exit code must be 0.
        assertEquals(String.join(" ", command), 0, process.waitFor());
        return output;
    }
}
