/*
 * Appends a finished clip to the recorder's current recording when the job that writes it
 * succeeds. The output file and its duration in milliseconds are captured at construction. Any
 * final state dismisses the recorder's progress dialog. Only SUCCEEDED adds a Clip holding the
 * file's absolute path and that duration to recording.clips.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import galsatro.motion.cricket.activities.RecorderActivity;

import java.io.File;

public final class RecordingWorkObserver implements Observer {

    public final RecorderActivity recorder;
    public final File outputFile;
    public final long durationMs;

    public RecordingWorkObserver(RecorderActivity recorder, File outputFile, long durationMs) {
        this.recorder = recorder;
        this.outputFile = outputFile;
        this.durationMs = durationMs;
    }

    @Override
    public final void onChanged(Object o) {
        File outputFile = this.outputFile;
        long durationMs = this.durationMs;
        WorkInfo info = (WorkInfo) o;
        WorkInfo.State state = info.getState();
        // The work has reached a final state
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED || state == WorkInfo.State.SUCCEEDED) {
            recorder.progressDialog.dismiss();
        }
        // A failed or cancelled job adds nothing, and the stored duration is used as given rather
        // than measured from the file.
        if (info.getState() == WorkInfo.State.SUCCEEDED) {
            RecorderActivity.Clip clip = new RecorderActivity.Clip();
            clip.path = outputFile.getAbsolutePath();
            clip.duration = durationMs;
            recorder.recording.clips.add(clip);
        }
    }
}
