package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.SongPickerActivity;
import galsatro.motion.cricket.data.models.Song;

import java.io.File;
import java.util.Objects;

/**
 * Plays a cached copy of the picked song if one exists under files/songs. Otherwise it downloads
 * the song there and lets SongDownloadObserver handle the result.
 */
public final class SongPickerClickListener implements View.OnClickListener {
    public final SongPickerActivity.SongAdapter owner;
    public final Song song;

    public SongPickerClickListener(SongPickerActivity.SongAdapter songAdapter, Song song) {
        this.owner = songAdapter;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        SongPickerActivity.SongAdapter songAdapter = this.owner;
        Song song = this.song;
        SongPickerActivity activity = songAdapter.activity;
        Objects.requireNonNull(activity);
        File songDir = new File(activity.getFilesDir(), "songs");
        // Execution continues even when the directory is missing and could not be created.
        if (!(songDir.exists() || songDir.mkdirs())) {
            // The message is built but not used
            StringBuilder message = new StringBuilder("Could not create directory at ");
            message.append((Object) songDir);
            message.toString();
        }
        String audio = song.audio;
        // The file name is the song id followed by the extension without its dot. For example, id
        // 7 and audio "a/b.mp3" give "7mp3". With no '.' in the path, lastIndexOf returns -1 and
        // the whole audio string is appended.
        File localSong = new File(songDir, song.id + audio.substring(audio.lastIndexOf(46) + 1));
        // A file left by an earlier download is reused, and no new request is queued.
        if (localSong.exists()) {
            activity.showPreview(song, Uri.fromFile(localSong));
            return;
        }
        e.s.a.e_2 progressDialog = new e.s.a.e_2(activity);
        progressDialog.e(e.s.a.e_2.b_2.SPIN_INDETERMINATE);
        progressDialog.d(activity.getString(R.string.progress_title));
        progressDialog.c(false);
        progressDialog.f();
        c.k0.t_2 request = e.a0.a.a0.a.f(song.audio, localSong, false);
        c.k0.w.l_2 workManager = c.k0.w.l_2.d(activity);
        workManager.b(request);
        workManager.e(request.a).f(activity, new SongDownloadObserver(activity, progressDialog, song, localSong));
    }
}
