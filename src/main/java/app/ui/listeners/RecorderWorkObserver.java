package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import galsatro.motion.cricket.activities.RecorderActivity;

import java.io.File;

public final class RecorderWorkObserver implements Observer {
    public final RecorderActivity activity;

    public final File file;

    @Override
    public final void onChanged(Object t) {
        WorkInfo.State state = ((WorkInfo) t).getState();
        // Cancelled or failed work ends in dismiss(); running states change nothing.
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED) {
            activity.progressDialog.dismiss();
        }
        if (((WorkInfo) t).getState() == WorkInfo.State.SUCCEEDED) {
            // Success passes the output path on and does not call dismiss() here.
            activity.onVideoProcessed(file.getAbsolutePath());
        }
    }

    public RecorderWorkObserver(RecorderActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }
}
