/*
 * On click, gathers the recorded clips' paths in recording order and enqueues a single background
 * job that joins them into a new cache file. The spinner is kept on the activity, and the result
 * observer gets the output file and the recording's songUri so the next screen can use the song.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.util.FileUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.RecorderActivity;
import galsatro.motion.cricket.workers.MergeVideosWorker2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Merges the recorded clips into one video in the background. It refuses while cameraView.isTakingVideo()
 * is true or when there are no clips.
 */
public final class MergeVideosClickListener implements View.OnClickListener {

    public final RecorderActivity activity;

    public MergeVideosClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.cameraView.isTakingVideo()) {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
        } else if (activity.recording.clips.isEmpty()) {
            Toast.makeText(activity, R.string.recorder_error_no_clips, Toast.LENGTH_SHORT).show();
        } else {
            // init merge videos worker
            RecorderActivity.Recording recording = activity.recording;
            List<RecorderActivity.Clip> clips = recording.clips;
            Uri songUri = recording.songUri;

            KProgressHUD progressDialog = new KProgressHUD(activity);
            progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressDialog.setLabel(activity.getString(R.string.progress_title));
            progressDialog.setCancellable(false);
            progressDialog.show();
            // Stored on the activity so that code outside this method can dismiss it, since the
            // user cannot cancel it.
            activity.progressDialog = progressDialog;

            // The list order becomes the order of "inputs"; Data holds strings and string arrays
            // but not lists, so the paths are turned into a String[].
            List<String> clipPaths = new ArrayList<>();
            for (RecorderActivity.Clip clip : clips) {
                clipPaths.add(clip.path);
            }
            // The output file is created before enqueueing so its path can go to both the worker
            // and the result observer.
            File mergeVideosOutput = FileUtils.createFile(activity.getCacheDir(), ".mp4");
            HashMap<String, Object> mergeVideosInput = new HashMap<>();
            mergeVideosInput.put("inputs", clipPaths.toArray(new String[0]));
            mergeVideosInput.put("output", mergeVideosOutput.getAbsolutePath());

            Data mergeVideosData = new Data.Builder().putAll(mergeVideosInput).build();
            WorkRequest.Builder mergeVideosBuilder = new OneTimeWorkRequest.Builder(MergeVideosWorker2.class);
            mergeVideosBuilder.setInputData(mergeVideosData);
            WorkRequest mergeVideosRequest = mergeVideosBuilder.build();

            // enqueue jobs
            WorkManager workManager = WorkManager.getInstance(activity);
            // One request is enqueued on its own, with no chain.
            workManager.enqueue(mergeVideosRequest);

            // observe results
            workManager
                    .getWorkInfoByIdLiveData(mergeVideosRequest.getId())
                    .observe(activity, new RecorderResultObserver(activity, mergeVideosOutput, songUri));
        }
    }
}
