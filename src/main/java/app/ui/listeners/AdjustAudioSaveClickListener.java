package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.util.FileUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.AdjustAudioActivity;
import galsatro.motion.cricket.workers.DelayAudioWorker;
import galsatro.motion.cricket.workers.MergeAudioVideoWorker2;
import galsatro.motion.cricket.workers.MergeAudiosWorker;

import java.io.File;
import java.util.HashMap;

/**
 * Builds and chains the background jobs that render the adjusted audio onto the video when save is
 * tapped.
 */
public final class AdjustAudioSaveClickListener implements View.OnClickListener {

    public final AdjustAudioActivity activity;

    public AdjustAudioSaveClickListener(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // first, delay the audio file
        long timeDiff = Math.round(activity.viewModel.audioDelay.d());
        // Every output file is created in the cache directory before any job runs, so each request
        // carries the path a later step reads.
        File delayedOutput = FileUtils.createFile(activity.getCacheDir(), ".mp4");

        HashMap<String, Object> delayInput = new HashMap<>();
        delayInput.put("audio", activity.audioPath);
        // The slider value is shifted by 2500 before use. For example, 3000 becomes 500, and
        // anything below 2500 gives a negative delay.
        delayInput.put("delay", timeDiff - 2500L);
        delayInput.put("output", delayedOutput.getAbsolutePath());

        c.k0.e_2 delayData = new c.k0.e_2(delayInput);
        c.k0.e_2.f(delayData);
        c.k0.t_2.a delayAudioBuilder = new c.k0.n_2.a(DelayAudioWorker.class);
        delayAudioBuilder.b.f = delayData;
        c.k0.n_2 delayAudioRequest = (c.k0.n_2) delayAudioBuilder.a();

        // merge audio volumes
        float trackVolume = activity.viewModel.audioVolume.d() / 100f;
        // Volumes arrive as percentages and are scaled to a factor, so 80 becomes 0.8.
        float micVolume = activity.viewModel.customAudioVolume.d() / 100f;
        File mergedOutput = FileUtils.createFile(activity.getCacheDir(), ".aac");

        // A second input is only added when a custom audio path is set. Otherwise the merge step
        // receives input_1 alone.
        boolean hasCustomAudio = !TextUtils.isEmpty(activity.customAudioPath);
        c.k0.n_2 mergeAudioRequest;
        c.k0.n_2 offsetAudioRequest;

        if (hasCustomAudio) {
            long customAudioDelay = Math.round(activity.viewModel.customAudioDelay.d());
            File offsettedOutput = FileUtils.createFile(activity.getCacheDir(), ".mp4");

            HashMap<String, Object> offsetInput = new HashMap<>();
            offsetInput.put("audio", activity.customAudioPath);
            // The same 2500 shift as the main track, so both delays use the same zero point.
            offsetInput.put("delay", customAudioDelay - 2500L);
            offsetInput.put("output", offsettedOutput.getAbsolutePath());

            c.k0.e_2 offsetData = new c.k0.e_2(offsetInput);
            c.k0.e_2.f(offsetData);
            c.k0.t_2.a offsetAudioBuilder = new c.k0.n_2.a(DelayAudioWorker.class);
            offsetAudioBuilder.b.f = offsetData;
            offsetAudioRequest = (c.k0.n_2) offsetAudioBuilder.a();

            HashMap<String, Object> mergeAudioInput = new HashMap<>();
            mergeAudioInput.put("input_1", delayedOutput.getAbsolutePath());
            mergeAudioInput.put("input_1_volume", trackVolume);
            mergeAudioInput.put("input_2", offsettedOutput.getAbsolutePath());
            mergeAudioInput.put("input_2_volume", micVolume);
            mergeAudioInput.put("output", mergedOutput.getAbsolutePath());

            c.k0.e_2 mergeAudioData = new c.k0.e_2(mergeAudioInput);
            c.k0.e_2.f(mergeAudioData);
            c.k0.t_2.a mergeAudioBuilder = new c.k0.n_2.a(MergeAudiosWorker.class);
            mergeAudioBuilder.b.f = mergeAudioData;
            mergeAudioRequest = (c.k0.n_2) mergeAudioBuilder.a();
        } else {
            HashMap<String, Object> mergeAudioInput = new HashMap<>();
            mergeAudioInput.put("input_1", delayedOutput.getAbsolutePath());
            mergeAudioInput.put("input_1_volume", trackVolume);
            mergeAudioInput.put("output", mergedOutput.getAbsolutePath());

            c.k0.e_2 mergeAudioData = new c.k0.e_2(mergeAudioInput);
            c.k0.e_2.f(mergeAudioData);
            c.k0.t_2.a mergeAudioBuilder = new c.k0.n_2.a(MergeAudiosWorker.class);
            mergeAudioBuilder.b.f = mergeAudioData;
            mergeAudioRequest = (c.k0.n_2) mergeAudioBuilder.a();
            // Null means no offset step is chained below.
            offsetAudioRequest = null;
        }

        // finally, merge the output from the previous step with the original video
        File mergedVideoOutput = FileUtils.createFile(activity.getCacheDir(), ".mp4");

        // This step reads mergedOutput, which is written by the audio merge, so it has to come
        // after that step.
        HashMap<String, Object> mergeVideoInput = new HashMap<>();
        mergeVideoInput.put("video", activity.videoPath);
        mergeVideoInput.put("audio", mergedOutput.getAbsolutePath());
        mergeVideoInput.put("output", mergedVideoOutput.getAbsolutePath());

        c.k0.e_2 mergeVideoData = new c.k0.e_2(mergeVideoInput);
        c.k0.e_2.f(mergeVideoData);
        c.k0.t_2.a mergeVideoBuilder = new c.k0.n_2.a(MergeAudioVideoWorker2.class);
        mergeVideoBuilder.b.f = mergeVideoData;
        c.k0.n_2 mergeVideoRequest = (c.k0.n_2) mergeVideoBuilder.a();

        c.k0.w.l_2 workManager = c.k0.w.l_2.d(activity);
        // Requests are passed in the order delay, optional offset, audio merge, video merge. The
        // merge steps read files written by the earlier ones.
        c.k0.q_2 continuation =
                workManager.a(delayAudioRequest);
        if (offsetAudioRequest != null) continuation =
                continuation.b(offsetAudioRequest);
        continuation
                .b(mergeAudioRequest)
                .b(mergeVideoRequest)
                .a();

        // The dialog is shown once the jobs are enqueued and is handed to the observer below.
        e.s.a.e_2 progressDialog = new e.s.a.e_2(activity);
        progressDialog.e(e.s.a.e_2.b_2.SPIN_INDETERMINATE);
        progressDialog.d(activity.getString(R.string.progress_title));
        progressDialog.c(false);
        progressDialog.f();

        // Only the video merge request is watched. The observer receives the dialog and the final
        // output file.
        workManager
                .e(mergeVideoRequest.a)
                .f(activity, new AdjustAudioDoneObserver(activity, progressDialog, mergedVideoOutput));
    }
}
