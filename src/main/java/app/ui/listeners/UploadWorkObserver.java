package app.ui.listeners;

import android.app.Activity;

import galsatro.motion.cricket.activities.UploadActivity;

public final class UploadWorkObserver implements c.s.u {

    public final UploadActivity activity;
    public final e.s.a.e_2 dialog;

    public UploadWorkObserver(UploadActivity activity, e.s.a.e_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object o) {
        Activity activity = this.activity;
        e.s.a.e_2 dialog = this.dialog;
        c.k0.r_2 info = (c.k0.r_2) o;
        c.k0.r_2.a state = info.b;
        // The work has reached a final state
        if (state == c.k0.r_2.a.CANCELLED || state == c.k0.r_2.a.FAILED || state == c.k0.r_2.a.SUCCEEDED) {
            dialog.a();
        }
        // On CANCELLED or FAILED the activity stays open once the dialog step above has run.
        if (info.b == c.k0.r_2.a.SUCCEEDED) {
            // setResult must come before finish for the caller to receive RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
