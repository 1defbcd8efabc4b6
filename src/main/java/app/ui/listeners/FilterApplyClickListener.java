/*
 * Starts video filtering in the background when the apply button is tapped. It pauses the player,
 * shows a non-cancellable spinner and picks a new .mp4 file in the cache directory as the output.
 * It then enqueues a one-time VideoFilterWorker with the source path, the output path and the
 * chosen filter's name. A FilterWorkObserver watches that work's state and is given the spinner
 * and the output file to finish the flow.
 */
package app.ui.listeners;

import android.view.View;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.util.FileUtils;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.FilterActivity;
import galsatro.motion.cricket.workers.VideoFilterWorker;

import java.io.File;
import java.util.HashMap;

public final class FilterApplyClickListener implements View.OnClickListener {
    public final FilterActivity activity;

    @Override
    public final void onClick(View v) {
        activity.player.setPlayWhenReady(false);

        KProgressHUD progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(activity.getString(R.string.progress_title));
        progressDialog.setCancellable(false);
        progressDialog.show();
        File output = FileUtils.createFile(activity.getCacheDir(), ".mp4");

        // The three string keys become the worker's input Data; the filter is passed as its enum
        // constant name.
        HashMap input = new HashMap<>();
        input.put("input", activity.videoPath);
        input.put("output", output.getAbsolutePath());
        input.put("filter", activity.filterModel.selectedFilter.name());
        Data inputData = new Data.Builder().putAll(input).build();

        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(VideoFilterWorker.class);
        builder.setInputData(inputData);
        WorkRequest workRequest = builder.build();
        WorkManager workManager = WorkManager.getInstance(activity);
        workManager.enqueue(workRequest);
        // Observing with the activity as lifecycle owner stops updates once the activity is
        // destroyed.
        workManager.getWorkInfoByIdLiveData(workRequest.getId())
                .observe(activity, new FilterWorkObserver(activity, progressDialog, output));
    }

    public FilterApplyClickListener(FilterActivity activity) {
        this.activity = activity;
    }
}
