package app.ui.listeners;

import galsatro.motion.cricket.activities.RecorderActivity;

import java.io.File;

public final class RecorderWorkObserver implements c.s.u {
    public final RecorderActivity activity;

    public final File file;

    @Override
    public final void onChanged(Object t) {
        c.k0.r_2.a state = ((c.k0.r_2) t).b;
        // Cancelled or failed work ends in a(); running states change nothing.
        if (state == c.k0.r_2.a.CANCELLED || state == c.k0.r_2.a.FAILED) {
            activity.progressDialog.a();
        }
        if (((c.k0.r_2) t).b == c.k0.r_2.a.SUCCEEDED) {
            // Success passes the output path on and does not call a() here.
            activity.onVideoProcessed(file.getAbsolutePath());
        }
    }

    public RecorderWorkObserver(RecorderActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }
}
