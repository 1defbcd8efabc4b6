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

/**
 * At speed exactly 1f the recorded file is added as a segment as it is; any other speed queues
 * VideoSpeedWorker2 to write a new cache file first.
 */
public final class SpeedAdjustRunnable implements Runnable {

    public final RecorderActivity.RecordingCallback holder;

    public SpeedAdjustRunnable(RecorderActivity.RecordingCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        RecorderActivity _this = holder.activity;
        // Duration is measured on the original file, before any speed change, and is passed on to
        // the observer.
        long dur = AppUtils.getMediaDuration(_this, Uri.fromFile(_this.recording.file));
        RecorderActivity.Recording details = _this.recording;
        float speed = details.speed;
        File input = details.file;
        if (speed != 1f) {
            File output = FileUtils.createFile(_this.getCacheDir(), ".mp4");

            KProgressHUD dialog = new KProgressHUD(_this);
            dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            dialog.setLabel(_this.getString(R.string.progress_title));
            dialog.setCancellable(false);
            dialog.show();
            _this.progressDialog = dialog;

            HashMap<String, Object> values = new HashMap<>();
            values.put("input", input.getAbsolutePath());
            values.put("output", output.getAbsolutePath());
            values.put("speed", speed);
            Data data = new Data(values);
            Data.toByteArrayInternal(data);
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(VideoSpeedWorker2.class)
                    .setInputData(data).build();
            WorkManager w = WorkManager.getInstance(_this);
            w.enqueue(request);

            w.getWorkInfoByIdLiveData(request.getId()).observe(_this, new RecordingWorkObserver(_this, output, dur));
        } else {
            RecorderActivity.Clip info = new RecorderActivity.Clip();
            info.path = input.getAbsolutePath();
            info.duration = dur;
            _this.recording.clips.add(info);
        }
        // Cleared on both paths; the worker input already holds the path as a string.
        _this.recording.file = null;
    }
}
