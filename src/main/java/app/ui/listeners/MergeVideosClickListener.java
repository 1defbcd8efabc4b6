package app.ui.listeners;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.util.FileUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.RecorderActivity;
import galsatro.motion.cricket.workers.MergeVideosWorker2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Merges the recorded clips into one video in the background. It refuses while cameraView.f() is
 * true or when there are no clips.
 */
public final class MergeVideosClickListener implements View.OnClickListener {

    public final RecorderActivity activity;

    public MergeVideosClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.cameraView.f()) {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
        } else if (activity.recording.clips.isEmpty()) {
            Toast.makeText(activity, R.string.recorder_error_no_clips, Toast.LENGTH_SHORT).show();
        } else {
            // init merge videos worker
            RecorderActivity.Recording clipsHolder = activity.recording;
            List<RecorderActivity.Clip> clips = clipsHolder.clips;
            // The song uri is read now and handed to the result observer together with the output
            // file.
            Uri songUri = clipsHolder.songUri;

            e.s.a.e_2 progressDialog = new e.s.a.e_2(activity);
            progressDialog.e(e.s.a.e_2.b_2.SPIN_INDETERMINATE);
            progressDialog.d(activity.getString(R.string.progress_title));
            progressDialog.c(false);
            progressDialog.f();
            // The dialog is also stored on the activity, so it can be reached outside this method.
            activity.progressDialog = progressDialog;

            List<String> clipPaths = new ArrayList<>();
            // The paths keep the order of the clips list, and the worker receives them in that
            // order.
            for (RecorderActivity.Clip clip : clips) {
                clipPaths.add(clip.path);
            }
            // The output file is created before enqueueing, so the observer can be given its path.
            File mergeVideosOutput = FileUtils.createFile(activity.getCacheDir(), ".mp4");
            HashMap<String, Object> mergeVideosInput = new HashMap<>();
            mergeVideosInput.put("inputs", clipPaths.toArray(new String[0]));
            mergeVideosInput.put("output", mergeVideosOutput.getAbsolutePath());

            c.k0.e_2 mergeVideosData = new c.k0.e_2(mergeVideosInput);
            c.k0.e_2.f(mergeVideosData);
            c.k0.t_2.a mergeVideosBuilder = new c.k0.n_2.a(MergeVideosWorker2.class);
            mergeVideosBuilder.b.f = mergeVideosData;
            c.k0.t_2 mergeVideosRequest = (c.k0.n_2) mergeVideosBuilder.a();

            // enqueue jobs
            c.k0.w.l_2 workManagerInstance = c.k0.w.l_2.d(activity);
            workManagerInstance.b(mergeVideosRequest);

            // observe results
            workManagerInstance
                    .e(mergeVideosRequest.a)
                    .f(activity, new RecorderResultObserver(activity, mergeVideosOutput, songUri));
        }
    }
}
