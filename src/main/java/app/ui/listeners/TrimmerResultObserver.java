/*
 * Watches the state of a background work request and closes the spinner once the work ends. A
 * cancelled or failed work ends there. On success, a bool resource picks one of two paths for the
 * result video. One path moves on at once, first merging in the activity's audio through a second
 * work when there is audio. The other path hands the video, song and song id to
 * AdjustAudioActivity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.AdjustAudioActivity;
import galsatro.motion.cricket.activities.TrimmerActivity;
import galsatro.motion.cricket.workers.MergeAudioVideoWorker2;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.util.FileUtils;

public final class TrimmerResultObserver implements Observer {
    public final TrimmerActivity activity;
    public final KProgressHUD progressDialog;
    public final File videoFile;

    public TrimmerResultObserver(TrimmerActivity activity, KProgressHUD progressDialog, File videoFile) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.videoFile = videoFile;
    }

    @Override
    public final void onChanged(Object obj) {
        KProgressHUD loadingDialog = this.progressDialog;
        File file = this.videoFile;
        WorkInfo workInfo = (WorkInfo) obj;
        Objects.requireNonNull(activity);
        WorkInfo.State workInfoState = workInfo.getState();
        // WorkInfo updates come for every state, so only these three end states dismiss; ENQUEUED,
        // BLOCKED or RUNNING leave the spinner up.
        if (workInfoState == WorkInfo.State.CANCELLED || workInfoState == WorkInfo.State.FAILED || workInfoState == WorkInfo.State.SUCCEEDED) {
            loadingDialog.dismiss();
        }
        // Cancelled or failed work stops after the dismiss, with no further screen.
        if (workInfo.getState() != WorkInfo.State.SUCCEEDED) {
            return;
        }
        // When set, the adjustment screen is skipped and the result continues directly.
        if (activity.getResources().getBoolean(R.bool.skip_adjustment_screen)) {
            // A null or empty audio path means nothing to merge, so the trimmed file is used as it
            // is.
            if (TextUtils.isEmpty(activity.audioPath)) {
                activity.openNextScreen(file);
                return;
            }
            KProgressHUD progressDialog = new KProgressHUD(activity);
            progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressDialog.setLabel(activity.getString(R.string.progress_title));
            progressDialog.setCancellable(false);
            progressDialog.show();
            // The merged result goes to a fresh temporary mp4 in the cache directory; the worker
            // gets its three paths under the keys audio, video and output.
            File output = FileUtils.createTempFile(activity.getCacheDir(), ".mp4");
            HashMap input = new HashMap();
            input.put("audio", activity.audioPath);
            input.put("video", file.getAbsolutePath());
            input.put("output", output.getAbsolutePath());
            Data data = new Data.Builder().putAll(input).build();
            WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MergeAudioVideoWorker2.class);
            builder.setInputData(data);
            WorkRequest request = builder.build();
            WorkManager workManager = WorkManager.getInstance(activity);
            workManager.enqueue(request);
            // The new spinner and output file go to TrimmerWorkObserver, so that observer handles
            // the merge; observing with the activity stops updates once it is destroyed.
            workManager.getWorkInfoByIdLiveData(request.getId()).observe(activity, new TrimmerWorkObserver(activity, progressDialog, output));
            return;
        }
        // The adjustment screen gets the trimmed video path, song path and song id; finishing this
        // activity keeps Back from returning to the trimmer.
        Intent intent = new Intent(activity, AdjustAudioActivity.class);
        intent.putExtra("video", file.getAbsolutePath());
        intent.putExtra("song", activity.audioPath);
        intent.putExtra("song_id", activity.songId);
        activity.startActivity(intent);
        activity.finish();
    }
}
