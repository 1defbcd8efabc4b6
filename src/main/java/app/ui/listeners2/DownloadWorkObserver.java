package app.ui.listeners2;

import android.widget.Toast;

import galsatro.motion.cricket.R;

/**
 * Follows the download work. Queued or running states leave the progress dialog open.
 */
public final class DownloadWorkObserver implements c.s.u {
    public final MusicNotesFragment owner;
    public final e.s.a.e_2 progressDialog;

    public DownloadWorkObserver(MusicNotesFragment owner, e.s.a.e_2 progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onChanged(Object o) {
        c.k0.r_2 workInfo = (c.k0.r_2) o;
        c.k0.r_2.a state = workInfo.b;
        // Hide the dialog once the work has finished in any way
        if (state == c.k0.r_2.a.CANCELLED || state == c.k0.r_2.a.FAILED || state == c.k0.r_2.a.SUCCEEDED) {
            progressDialog.a();
        }
        // Only success shows a toast. Cancelled or failed work just closes the dialog with no
        // message.
        if (workInfo.b == c.k0.r_2.a.SUCCEEDED) {
            Toast.makeText(owner.requireContext(), R.string.message_clip_downloaded, Toast.LENGTH_SHORT).show();
        }
    }
}
