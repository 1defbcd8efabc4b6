/*
 * Watches a WorkManager job's state for the recorder screen and decides what follows the
 * recording. A finished state (cancelled, failed or succeeded) dismisses the activity's progress
 * dialog, but only success moves on. After success, the video at outputFile goes to the audio
 * adjustment screen. If a resource flag skips that screen and a song was chosen, a second merge
 * job runs instead, and another observer follows its state. With no song, the activity opens its
 * next screen directly.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.AdjustAudioActivity;
import galsatro.motion.cricket.activities.RecorderActivity;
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

public final class RecorderResultObserver implements Observer {
    public final RecorderActivity activity;
    public final File outputFile;
    public final Uri songUri;

    public RecorderResultObserver(RecorderActivity activity, File outputFile, Uri songUri) {
        this.activity = activity;
        this.outputFile = outputFile;
        this.songUri = songUri;
    }

    @Override
    public final void onChanged(Object obj) {
        RecorderActivity recorderActivity = this.activity;
        WorkInfo workInfo = (WorkInfo) obj;
        Objects.requireNonNull(recorderActivity);
        WorkInfo.State workInfoState = workInfo.getState();
        // Enqueued or running updates leave the dialog shown, since onChanged fires for each state
        // change.
        if (workInfoState == WorkInfo.State.CANCELLED || workInfoState == WorkInfo.State.FAILED || workInfoState == WorkInfo.State.SUCCEEDED) {
            recorderActivity.progressDialog.dismiss();
        }
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            boolean skipAdjustment = recorderActivity.getResources().getBoolean(R.bool.skip_adjustment_screen);
            String videoPath = outputFile.getAbsolutePath();
            if (!skipAdjustment) {
                // With no song URI the "song" extra is null.
                String audioPath = null;
                if (songUri != null) {
                    audioPath = songUri.getPath();
                }
                Intent intent = new Intent(recorderActivity, AdjustAudioActivity.class);
                intent.putExtra("video", videoPath);
                intent.putExtra("song", audioPath);
                // 0 stands for no song on the recording.
                intent.putExtra("song_id", recorderActivity.recording.song == null ? 0 : recorderActivity.recording.song.id);
                recorderActivity.startActivity(intent);
                // Finishing removes the recorder from the back stack, so pressing back on the
                // adjustment screen does not return here.
                recorderActivity.finish();
            } else if (songUri != null) {
                String songPath = songUri.getPath();
                KProgressHUD progressDialog = new KProgressHUD(recorderActivity);
                progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressDialog.setLabel(recorderActivity.getString(R.string.progress_title));
                progressDialog.setCancellable(false);
                progressDialog.show();
                // Stored on the activity so that its progressDialog field refers to the dialog now
                // showing for the merge job.
                recorderActivity.progressDialog = progressDialog;
                // The merged file goes to a fresh temp .mp4 in the cache dir. Its path is both the
                // worker's "output" input and the file that RecorderWorkObserver receives.
                File output = FileUtils.createTempFile(recorderActivity.getCacheDir(), ".mp4");
                HashMap input = new HashMap();
                input.put("audio", songPath);
                input.put("video", videoPath);
                input.put("output", output.getAbsolutePath());
                Data data = new Data.Builder().putAll(input).build();
                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MergeAudioVideoWorker2.class);
                builder.setInputData(data);
                WorkRequest request = builder.build();
                WorkManager workManager = WorkManager.getInstance(recorderActivity);
                workManager.enqueue(request);
                workManager.getWorkInfoByIdLiveData(request.getId()).observe(recorderActivity, new RecorderWorkObserver(recorderActivity, output));
            } else {
                recorderActivity.openNextScreen(videoPath);
            }
        }
    }
}
