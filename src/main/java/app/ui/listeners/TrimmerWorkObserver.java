package app.ui.listeners;

import galsatro.motion.cricket.activities.TrimmerActivity;

import java.io.File;

public final class TrimmerWorkObserver implements c.s.u {
    public final TrimmerActivity activity;

    public final e.s.a.e_2 progressDialog;

    public final File file;

    @Override
    public final void onChanged(Object t) {
        c.k0.r_2.a state = ((c.k0.r_2) t).b;
        // Cancelled or failed work ends in a(); running states change nothing.
        if (state == c.k0.r_2.a.CANCELLED || state == c.k0.r_2.a.FAILED) {
            progressDialog.a();
        }
        if (((c.k0.r_2) t).b == c.k0.r_2.a.SUCCEEDED) {
            // Success hands the output file to the next screen and does not call a() here.
            activity.openNextScreen(file);
        }
    }

    public TrimmerWorkObserver(TrimmerActivity activity, e.s.a.e_2 progressDialog, File file) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.file = file;
    }
}
