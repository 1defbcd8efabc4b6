package app.ui.listeners;

import android.net.Uri;

import galsatro.motion.cricket.activities.SongPickerActivity;
import galsatro.motion.cricket.data.models.Song;

import java.io.File;

/**
 * Bound to one song and one target file, so each download needs its own instance.
 */
public final class SongDownloadObserver implements c.s.u {

    public final SongPickerActivity activity;
    public final e.s.a.e_2 dialog;
    public final Song song;
    public final File file;

    public SongDownloadObserver(SongPickerActivity activity, e.s.a.e_2 dialog, Song song, File file) {
        this.activity = activity;
        this.dialog = dialog;
        this.song = song;
        this.file = file;
    }

    @Override
    public final void onChanged(Object o) {
        SongPickerActivity activity = this.activity;
        e.s.a.e_2 dialog = this.dialog;
        Song song = this.song;
        File file = this.file;
        c.k0.r_2 info = (c.k0.r_2) o;
        c.k0.r_2.a state = info.b;
        // The work has reached a final state
        if (state == c.k0.r_2.a.CANCELLED || state == c.k0.r_2.a.FAILED || state == c.k0.r_2.a.SUCCEEDED) {
            dialog.a();
        }
        if (info.b == c.k0.r_2.a.SUCCEEDED) {
            // The preview gets a file Uri of the downloaded file only on success; failure or
            // cancellation shows nothing.
            activity.showPreview(song, Uri.fromFile(file));
        }
    }
}
