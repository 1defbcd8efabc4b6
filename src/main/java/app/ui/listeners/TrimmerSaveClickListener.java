/*
 * Validates the selected trim range and, if it fits the allowed limits, trims the video in the
 * background. A range longer than TrimLimits.MAX_DURATION or shorter than MIN_DURATION only shows
 * a toast naming the limit in seconds. Otherwise it pauses the player, shows a non-cancellable
 * spinner and enqueues a one-time VideoTrimmerWorker4 with the input and output paths plus the
 * start and end positions. It then hands the spinner and the output file to a
 * TrimmerResultObserver that watches the work.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.video.core.TrimLimits;
import app.util.FileUtils;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.TrimmerActivity;
import galsatro.motion.cricket.workers.VideoTrimmerWorker4;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class TrimmerSaveClickListener implements View.OnClickListener {
    public final TrimmerActivity activity;

    @Override
    public final void onClick(View v) {
        // Positions and limits are compared directly, and the limits are converted from
        // milliseconds, so a start of 2000 and an end of 17000 give a length of 15000 ms.
        long trimLength = activity.endPosition - activity.startPosition;
        String errorMessage = null;
        // Both bounds are inclusive: a length exactly equal to MAX_DURATION or MIN_DURATION
        // passes.
        if (trimLength > TrimLimits.MAX_DURATION) {
            // toSeconds truncates, so a limit of 30500 ms would be shown as 30 seconds.
            errorMessage = activity.getString(R.string.message_trim_too_long, TimeUnit.MILLISECONDS.toSeconds(TrimLimits.MAX_DURATION));
        } else if (trimLength < TrimLimits.MIN_DURATION) {
            errorMessage = activity.getString(R.string.message_trim_too_short, TimeUnit.MILLISECONDS.toSeconds(TrimLimits.MIN_DURATION));
        }
        if (errorMessage != null) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            // An invalid range returns before the player is paused or any file is created.
            return;
        }
        // Inputs are good, proceed
        activity.player.setPlayWhenReady(false);

        // Create and show progress dialog
        KProgressHUD progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(activity.getString(R.string.progress_title));
        progressDialog.setCancellable(false);
        progressDialog.show();

        // Build trim worker
        WorkManager workManager = WorkManager.getInstance(activity);
        // The output path lives in the app cache directory with an .mp4 suffix.
        File output = FileUtils.createFile(activity.getCacheDir(), ".mp4");

        HashMap input = new HashMap<>();
        input.put("input", activity.videoPath);
        input.put("output", output.getAbsolutePath());
        // The casts make Data store both positions as long values.
        input.put("start", (long) activity.startPosition);
        input.put("end", (long) activity.endPosition);
        Data inputData = new Data.Builder().putAll(input).build();

        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(VideoTrimmerWorker4.class);
        builder.setInputData(inputData);
        WorkRequest workRequest = builder.build();
        workManager.enqueue(workRequest);
        workManager.getWorkInfoByIdLiveData(workRequest.getId())
                .observe(activity, new TrimmerResultObserver(activity, progressDialog, output));
    }

    public TrimmerSaveClickListener(TrimmerActivity activity) {
        this.activity = activity;
    }
}
