package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import app.video.core.TrimLimits;
import app.video.core.util.FileUtils;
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
        // Trim length in milliseconds, e.g. start 2000 and end 17000 give 15000.
        long trimLength = activity.endPosition - activity.startPosition;
        String errorMessage = null;
        // Both bounds are inclusive: a length equal to MAX_DURATION or MIN_DURATION passes.
        if (trimLength > TrimLimits.MAX_DURATION) {
            errorMessage = activity.getString(R.string.message_trim_too_long, TimeUnit.MILLISECONDS.toSeconds(TrimLimits.MAX_DURATION));
        } else if (trimLength < TrimLimits.MIN_DURATION) {
            errorMessage = activity.getString(R.string.message_trim_too_short, TimeUnit.MILLISECONDS.toSeconds(TrimLimits.MIN_DURATION));
        }
        // An out-of-range length only shows a toast; no dialog or work is started.
        if (errorMessage != null) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        // Inputs are good, proceed
        activity.player.L0(false);

        // Create and show progress dialog
        e.s.a.e_2 progressDialog = new e.s.a.e_2(activity);
        progressDialog.e(e.s.a.e_2.b_2.SPIN_INDETERMINATE);
        progressDialog.d(activity.getString(R.string.progress_title));
        progressDialog.c(false);
        progressDialog.f();

        // Build trim worker
        c.k0.w.l_2 manager = c.k0.w.l_2.d(activity);
        // The output file is made in the cache dir up front, so the observer knows where the
        // result lands.
        File output = FileUtils.createFile(activity.getCacheDir(), ".mp4");

        HashMap map = new HashMap<>();
        map.put("input", activity.videoPath);
        map.put("output", output.getAbsolutePath());
        // Positions are stored as long values in the input map.
        map.put("start", (long) activity.startPosition);
        map.put("end", (long) activity.endPosition);
        c.k0.e_2 inputData = new c.k0.e_2(map);
        c.k0.e_2.f(inputData);

        c.k0.t_2.a builder = new c.k0.n_2.a(VideoTrimmerWorker4.class);
        builder.b.f = inputData;
        c.k0.t_2 workRequest = (c.k0.n_2) builder.a();
        manager.b(workRequest);
        // The observer is tied to the activity and gets the dialog and output file.
        manager.e(workRequest.a)
                .f(activity, new TrimmerWorkObserver2(activity, progressDialog, output));
    }

    public TrimmerSaveClickListener(TrimmerActivity activity) {
        this.activity = activity;
    }
}
