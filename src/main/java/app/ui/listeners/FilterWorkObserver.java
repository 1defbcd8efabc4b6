/*
 * Reacts to state changes of the filter work. On success it dismisses the spinner, opens
 * UploadActivity with the song id and the filtered video path, then finishes the filter screen. On
 * cancel or failure it only dismisses the spinner.
 */
package app.ui.listeners;

import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.activities.FilterActivity;
import galsatro.motion.cricket.activities.UploadActivity;

import java.io.File;

public final class FilterWorkObserver implements Observer {
    public final FilterActivity activity;

    public final KProgressHUD progressDialog;

    public final File file;

    @Override
    public final void onChanged(Object t) {
        WorkInfo.State state = ((WorkInfo) t).getState();
        // ENQUEUED, RUNNING and BLOCKED match neither branch, so the spinner stays up until a
        // terminal state arrives.
        boolean shouldStop = state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED;
        if (state == WorkInfo.State.SUCCEEDED) {
            progressDialog.dismiss();
            Intent intent = new Intent(activity, UploadActivity.class);
            intent.putExtra("song_id", activity.songId);
            intent.putExtra("video", file.getAbsolutePath());
            activity.startActivity(intent);
            // Finishing removes the filter screen, so going back from upload does not return to
            // it.
            activity.finish();
        } else if (shouldStop) {
            progressDialog.dismiss();
        }
    }

    public FilterWorkObserver(FilterActivity activity, KProgressHUD progressDialog, File file) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.file = file;
    }
}
