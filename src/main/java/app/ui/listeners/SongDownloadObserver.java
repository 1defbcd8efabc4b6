/*
 * Watches the song download job for the song picker. The HUD is hidden when the job reaches any
 * final state. On success the picker shows a preview of the song from the downloaded local file
 * given at construction.
 */
package app.ui.listeners;

import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.activities.SongPickerActivity;
import galsatro.motion.cricket.data.models.Song;

import java.io.File;

public final class SongDownloadObserver implements Observer {

    public final SongPickerActivity activity;
    public final KProgressHUD dialog;
    public final Song song;
    public final File file;

    public SongDownloadObserver(SongPickerActivity activity, KProgressHUD dialog, Song song, File file) {
        this.activity = activity;
        this.dialog = dialog;
        this.song = song;
        this.file = file;
    }

    @Override
    public final void onChanged(Object o) {
        File file = this.file;
        WorkInfo info = (WorkInfo) o;
        WorkInfo.State state = info.getState();
        // The work has reached a final state
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED || state == WorkInfo.State.SUCCEEDED) {
            dialog.dismiss();
        }
        if (info.getState() == WorkInfo.State.SUCCEEDED) {
            // Uri.fromFile yields a file URI for the stored file; the file's existence is not
            // checked here, only the job's SUCCEEDED state.
            activity.showPreview(song, Uri.fromFile(file));
        }
    }
}
