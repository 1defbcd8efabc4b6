/*
 * On save, builds a background work chain that shifts the recorded audio by the chosen delay,
 * optionally shifts the picked song by its own delay, mixes the tracks at the chosen volumes, and
 * joins the mix with the video. Every step writes into a cache file created before enqueueing, and
 * that path is handed to the next step as input, so the steps only work in the order the chain
 * sets. A spinner that cannot be cancelled is shown, and an observer on the last request receives
 * it together with the final video file.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.util.FileUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.AdjustAudioActivity;
import galsatro.motion.cricket.workers.DelayAudioWorker;
import galsatro.motion.cricket.workers.MergeAudioVideoWorker2;
import galsatro.motion.cricket.workers.MergeAudiosWorker;

import java.io.File;
import java.util.HashMap;

public final class AdjustAudioSaveClickListener implements View.OnClickListener {

    /**
     * Supplies the view model values, media paths, cache directory and lifecycle owner used
     * throughout onClick.
     */
    public final AdjustAudioActivity activity;

    public AdjustAudioSaveClickListener(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // first, delay the audio file
        long audioDelay = Math.round(activity.viewModel.audioDelay.getValue());
        // The delay step writes this path and the mix step reads it as input_1, so both must share
        // the same file.
        File delayedOutput = FileUtils.createFile(activity.getCacheDir(), ".mp4");

        HashMap<String, Object> delayInput = new HashMap<>();
        delayInput.put("audio", activity.originalAudioPath);
        // The worker gets the slider delay minus 2500: a value of 3000 is passed as 500, and
        // anything below 2500 is passed as a negative delay.
        delayInput.put("delay", audioDelay - 2500L);
        delayInput.put("output", delayedOutput.getAbsolutePath());

        Data delayData = new Data.Builder().putAll(delayInput).build();
        OneTimeWorkRequest.Builder delayAudioBuilder = new OneTimeWorkRequest.Builder(DelayAudioWorker.class);
        delayAudioBuilder.setInputData(delayData);
        OneTimeWorkRequest delayAudioRequest = delayAudioBuilder.build();

        // merge audio volumes
        float audioVolume = activity.viewModel.audioVolume.getValue() / 100f;
        // Both volumes are divided by 100 to form a factor, so a slider value of 80 becomes 0.8f.
        float songVolume = activity.viewModel.customAudioVolume.getValue() / 100f;
        File mergedOutput = FileUtils.createFile(activity.getCacheDir(), ".aac");

        // TextUtils.isEmpty is true for both null and "", so either one selects the recording-only
        // branch.
        boolean hasCustomAudio = !TextUtils.isEmpty(activity.songPath);
        OneTimeWorkRequest mergeAudioRequest;
        OneTimeWorkRequest offsetAudioRequest;

        // With a song, a second delay job shifts it by its own delay minus 2500, and the mix gets
        // two inputs, each with its own volume.
        if (hasCustomAudio) {
            long customAudioDelay = Math.round(activity.viewModel.customAudioDelay.getValue());
            File offsetOutput = FileUtils.createFile(activity.getCacheDir(), ".mp4");

            HashMap<String, Object> offsetInput = new HashMap<>();
            offsetInput.put("audio", activity.songPath);
            offsetInput.put("delay", customAudioDelay - 2500L);
            offsetInput.put("output", offsetOutput.getAbsolutePath());

            Data offsetData = new Data.Builder().putAll(offsetInput).build();
            OneTimeWorkRequest.Builder offsetAudioBuilder = new OneTimeWorkRequest.Builder(DelayAudioWorker.class);
            offsetAudioBuilder.setInputData(offsetData);
            offsetAudioRequest = offsetAudioBuilder.build();

            HashMap<String, Object> mergeAudioInput = new HashMap<>();
            mergeAudioInput.put("input_1", delayedOutput.getAbsolutePath());
            mergeAudioInput.put("input_1_volume", audioVolume);
            // The mix reads the song from the offset step's output, not from songPath, so it needs
            // the offset job to finish first.
            mergeAudioInput.put("input_2", offsetOutput.getAbsolutePath());
            mergeAudioInput.put("input_2_volume", songVolume);
            mergeAudioInput.put("output", mergedOutput.getAbsolutePath());

            Data mergeAudioData = new Data.Builder().putAll(mergeAudioInput).build();
            OneTimeWorkRequest.Builder mergeAudioBuilder = new OneTimeWorkRequest.Builder(MergeAudiosWorker.class);
            mergeAudioBuilder.setInputData(mergeAudioData);
            mergeAudioRequest = mergeAudioBuilder.build();
        } else {
            HashMap<String, Object> mergeAudioInput = new HashMap<>();
            mergeAudioInput.put("input_1", delayedOutput.getAbsolutePath());
            mergeAudioInput.put("input_1_volume", audioVolume);
            mergeAudioInput.put("output", mergedOutput.getAbsolutePath());

            Data mergeAudioData = new Data.Builder().putAll(mergeAudioInput).build();
            OneTimeWorkRequest.Builder mergeAudioBuilder = new OneTimeWorkRequest.Builder(MergeAudiosWorker.class);
            mergeAudioBuilder.setInputData(mergeAudioData);
            mergeAudioRequest = mergeAudioBuilder.build();
            // A null offset request tells the chain below to skip the song step.
            offsetAudioRequest = null;
        }

        // finally, merge the output from the previous step with the original video
        File mergedVideoOutput = FileUtils.createFile(activity.getCacheDir(), ".mp4");

        HashMap<String, Object> mergeVideoInput = new HashMap<>();
        mergeVideoInput.put("video", activity.videoPath);
        // The video merge takes the mixed track from the mix step's output file, while videoPath
        // is passed on unchanged.
        mergeVideoInput.put("audio", mergedOutput.getAbsolutePath());
        mergeVideoInput.put("output", mergedVideoOutput.getAbsolutePath());

        Data mergeVideoData = new Data.Builder().putAll(mergeVideoInput).build();
        OneTimeWorkRequest.Builder mergeVideoBuilder = new OneTimeWorkRequest.Builder(MergeAudioVideoWorker2.class);
        mergeVideoBuilder.setInputData(mergeVideoData);
        OneTimeWorkRequest mergeVideoRequest = mergeVideoBuilder.build();

        WorkManager workManager = WorkManager.getInstance(activity);
        // Each then() makes a request wait until the previous one succeeds, and a failed step
        // fails the later ones, so the video merge never runs on missing input.
        WorkContinuation continuation =
                workManager.beginWith(delayAudioRequest);
        // The song offset runs after the recording delay rather than beside it, and both finish
        // before the mix.
        if (offsetAudioRequest != null) continuation =
                continuation.then(offsetAudioRequest);
        continuation
                .then(mergeAudioRequest)
                .then(mergeVideoRequest)
                .enqueue();

        KProgressHUD progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(activity.getString(R.string.progress_title));
        // The user cannot dismiss the spinner; it is passed to the done observer, which receives
        // it together with the output file.
        progressDialog.setCancellable(false);
        progressDialog.show();

        // Only the final request is watched; the observation is tied to the activity's lifecycle
        // and stops when the activity is destroyed.
        workManager
                .getWorkInfoByIdLiveData(mergeVideoRequest.getId())
                .observe(activity, new AdjustAudioDoneObserver(activity, progressDialog, mergedVideoOutput));
    }
}
