/*
 * Watches the WorkInfo of a song download started from the clip grid and ends the waiting step. It
 * closes the progress dialog when the work ends. Only on success does it open the recorder for
 * that song on the downloaded file. Every state change is delivered here, so intermediate updates
 * simply pass through.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.fragments.ClipGridFragment;

import java.io.File;
import java.util.Objects;

public final class SongRecordDownloadObserver implements Observer {
    public final ClipGridFragment fragment;
    public final KProgressHUD loadingDialog;
    public final Song song;
    public final File file;

    public SongRecordDownloadObserver(ClipGridFragment fragment, KProgressHUD loadingDialog, Song song, File file) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
        this.song = song;
        this.file = file;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        KProgressHUD loadingDialog = this.loadingDialog;
        Song song = this.song;
        File file = this.file;
        WorkInfo workInfo = (WorkInfo) obj;
        // A null fragment throws NullPointerException here, before the dialog is touched.
        Objects.requireNonNull(fragment);
        WorkInfo.State state = workInfo.getState();
        // Only terminal states reach loadingDialog.dismiss(); ENQUEUED, RUNNING and BLOCKED leave the
        // dialog as it is.
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED || state == WorkInfo.State.SUCCEEDED) {
            loadingDialog.dismiss();
        }
        // Cancelled or failed work only closes the dialog; no recorder opens and no message is
        // shown.
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            fragment.openRecorder(song, file);
        }
    }
}
