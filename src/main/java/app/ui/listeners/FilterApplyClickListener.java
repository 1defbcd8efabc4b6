package app.ui.listeners;

import android.view.View;

import app.video.core.util.FileUtils;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.FilterActivity;
import galsatro.motion.cricket.workers.VideoFilterWorker;

import java.io.File;
import java.util.HashMap;

public final class FilterApplyClickListener implements View.OnClickListener {
    public final FilterActivity activity;

    @Override
    public final void onClick(View v) {
        activity.player.L0(false);

        e.s.a.e_2 progressDialog = new e.s.a.e_2(activity);
        progressDialog.e(e.s.a.e_2.b_2.SPIN_INDETERMINATE);
        progressDialog.d(activity.getString(R.string.progress_title));
        progressDialog.c(false);
        progressDialog.f();
        // Each apply writes to a new cache file, which the observer passes on.
        File output = FileUtils.createFile(activity.getCacheDir(), ".mp4");

        HashMap map = new HashMap<>();
        map.put("input", activity.videoPath);
        map.put("output", output.getAbsolutePath());
        // The filter is sent as its enum constant name, e.g. a constant FOO becomes "FOO".
        map.put("filter", activity.filterModel.filter.name());
        c.k0.e_2 inputData = new c.k0.e_2(map);
        c.k0.e_2.f(inputData);

        c.k0.t_2.a builder = new c.k0.n_2.a(VideoFilterWorker.class);
        builder.b.f = inputData;
        c.k0.t_2 workRequest = (c.k0.n_2) builder.a();
        c.k0.w.l_2 workManager = c.k0.w.l_2.d(activity);
        workManager.b(workRequest);
        // The observer is tied to the activity and gets the dialog and output file.
        workManager.e(workRequest.a)
                .f(activity, new FilterWorkObserver(activity, progressDialog, output));
    }

    public FilterApplyClickListener(FilterActivity activity) {
        this.activity = activity;
    }
}
