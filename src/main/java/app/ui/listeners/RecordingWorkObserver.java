package app.ui.listeners;

import galsatro.motion.cricket.activities.RecorderActivity;

import java.io.File;

/**
 * Watches a recording job and, on success, appends a clip for the file it wrote.
 */
public final class RecordingWorkObserver implements c.s.u {

    public final RecorderActivity recorder;
    public final File outputFile;
    /**
     * The duration comes from the caller and is not read back from the file, so the clip's
     * duration is whatever was passed in.
     */
    public final long durationMs;

    public RecordingWorkObserver(RecorderActivity recorder, File outputFile, long durationMs) {
        this.recorder = recorder;
        this.outputFile = outputFile;
        this.durationMs = durationMs;
    }

    @Override
    public final void onChanged(Object o) {
        RecorderActivity recorder = this.recorder;
        File outputFile = this.outputFile;
        long durationMs = this.durationMs;
        c.k0.r_2 info = (c.k0.r_2) o;
        c.k0.r_2.a state = info.b;
        // The work has reached a final state
        if (state == c.k0.r_2.a.CANCELLED || state == c.k0.r_2.a.FAILED || state == c.k0.r_2.a.SUCCEEDED) {
            recorder.progressHud.a();
        }
        if (info.b == c.k0.r_2.a.SUCCEEDED) {
            // Each SUCCEEDED notification appends one clip; nothing checks for an existing entry
            // with the same path.
            RecorderActivity.Clip item = new RecorderActivity.Clip();
            item.path = outputFile.getAbsolutePath();
            item.duration = durationMs;
            recorder.viewModel.clips.add(item);
        }
    }
}
