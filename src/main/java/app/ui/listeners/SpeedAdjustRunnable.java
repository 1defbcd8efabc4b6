/*
 * Finishes handling a just-made recording on the recorder activity. It measures the recorded
 * file's duration, then, if the recording's speed is not 1, shows a progress dialog the user
 * cannot cancel, queues a VideoSpeedWorker2 job that writes a new .mp4 in the cache directory, and
 * lets a RecordingWorkObserver watch that job with the output file and the measured duration. At
 * normal speed the file is added directly as a clip. In both cases the recording's file field is
 * cleared at the end.
 */
package app.ui.listeners;

import android.net.Uri;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.util.AppUtils;
import app.util.FileUtils;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.RecorderActivity;
import galsatro.motion.cricket.workers.VideoSpeedWorker2;

import java.io.File;
import java.util.HashMap;

public final class SpeedAdjustRunnable implements Runnable {

    public final RecorderActivity.RecordingCallback callback;

    public SpeedAdjustRunnable(RecorderActivity.RecordingCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        RecorderActivity activity = callback.activity;
        // Measured on the original file before any speed change, so this is the length of the file
        // as it was recorded.
        long duration = AppUtils.getMediaDuration(activity, Uri.fromFile(activity.recording.file));
        RecorderActivity.Recording recording = activity.recording;
        float speed = recording.speed;
        File input = recording.file;
        // Only an exact speed of 1 skips the worker; any other value, such as 0.5 or 2, goes
        // through the speed job.
        if (speed != 1f) {
            File output = FileUtils.createFile(activity.getCacheDir(), ".mp4");

            KProgressHUD dialog = new KProgressHUD(activity);
            dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            dialog.setLabel(activity.getString(R.string.progress_title));
            dialog.setCancellable(false);
            dialog.show();
            activity.progressDialog = dialog;

            HashMap<String, Object> values = new HashMap<>();
            values.put("input", input.getAbsolutePath());
            values.put("output", output.getAbsolutePath());
            values.put("speed", speed);
            // The keys input, output and speed form the worker's input data; paths go in as
            // absolute strings and speed as a float.
            Data data = new Data.Builder().putAll(values).build();
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(VideoSpeedWorker2.class)
                    .setInputData(data).build();
            WorkManager workManager = WorkManager.getInstance(activity);
            workManager.enqueue(request);

            workManager.getWorkInfoByIdLiveData(request.getId()).observe(activity, new RecordingWorkObserver(activity, output, duration));
        } else {
            // At normal speed no new file is made; the clip points straight at the recorded file.
            RecorderActivity.Clip clip = new RecorderActivity.Clip();
            clip.path = input.getAbsolutePath();
            clip.duration = duration;
            activity.recording.clips.add(clip);
        }
        // Cleared only after both branches have read the file above.
        activity.recording.file = null;
    }
}
