/*
 * Tracks a WorkManager job for the music notes screen. It closes the progress dialog once the job
 * reaches a finished state and shows a downloaded toast only on success.
 */
package app.ui.listeners2;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.MusicNotesFragment;

public final class DownloadWorkObserver implements Observer {
    public final MusicNotesFragment owner;
    public final KProgressHUD progressDialog;

    public DownloadWorkObserver(MusicNotesFragment owner, KProgressHUD progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onChanged(Object o) {
        WorkInfo workInfo = (WorkInfo) o;
        WorkInfo.State state = workInfo.getState();
        // Hide the dialog once the work has finished in any way
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED || state == WorkInfo.State.SUCCEEDED) {
            progressDialog.dismiss();
        }
        // CANCELLED and FAILED only close the dialog, with no message, while SUCCEEDED also shows
        // the toast. ENQUEUED, RUNNING and BLOCKED change nothing.
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            Toast.makeText(owner.requireContext(), R.string.message_clip_downloaded, Toast.LENGTH_SHORT).show();
        }
    }
}
