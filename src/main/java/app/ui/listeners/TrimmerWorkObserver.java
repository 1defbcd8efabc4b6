package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.activities.TrimmerActivity;

import java.io.File;

public final class TrimmerWorkObserver implements Observer {
    public final TrimmerActivity activity;

    public final KProgressHUD progressDialog;

    public final File file;

    @Override
    public final void onChanged(Object t) {
        WorkInfo.State state = ((WorkInfo) t).getState();
        // Cancelled or failed work ends in dismiss(); running states change nothing.
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED) {
            progressDialog.dismiss();
        }
        if (((WorkInfo) t).getState() == WorkInfo.State.SUCCEEDED) {
            // Success closes the dialog and hands the output file to the next screen.
            progressDialog.dismiss();
            activity.openNextScreen(file);
        }
    }

    public TrimmerWorkObserver(TrimmerActivity activity, KProgressHUD progressDialog, File file) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.file = file;
    }
}
