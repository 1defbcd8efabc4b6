package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.fragments.ClipGridFragment;

import java.io.File;

public final class ClipDownloadClickListener implements View.OnClickListener {
    public final ClipGridFragment fragment;
    public final Song song;

    public ClipDownloadClickListener(ClipGridFragment fragment, Song song) {
        this.fragment = fragment;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        // A logged-out user is sent to login before anything touches the files directory.
        if (fragment.authState.isLoggedIn()) {
            File songsDir = new File(fragment.requireContext().getFilesDir(), "songs");
            // A failed mkdirs is only passed to V, and execution carries on either way.
            if (!songsDir.exists() && !songsDir.mkdirs()) {
                e.a.b.a.a.V("Could not create directory at ", songsDir);
            }
            String audio = song.audio;
            // With no dot in the URL, lastIndexOf gives -1, so the whole string becomes the
            // extension.
            String extension = audio.substring(audio.lastIndexOf(".") + 1);
            File songFile = new File(songsDir, e.a.b.a.a.D(new StringBuilder(), song.id, extension));
            // An existing file is used as it is, and no new download starts.
            if (songFile.exists()) {
                fragment.onSongDownloaded(song, songFile);
            } else {
                // download the audio in the background and wait for it with a progress dialog
                c.p.c.l_2 activity = fragment.requireActivity();
                e.s.a.e_2 progress = new e.s.a.e_2(activity);
                progress.e(e.s.a.e_2.b_2.SPIN_INDETERMINATE);
                progress.d(fragment.getString(R.string.progress_title));
                progress.c(false);
                progress.f();
                c.k0.t_2 request = e.a0.a.a0.a.f(song.audio, songFile, false);
                c.k0.w.l_2 workManager = c.k0.w.l_2.d(fragment.requireContext());
                workManager.b(request);
                // The observer follows the same request that was just submitted. It is bound to
                // the view's lifecycle owner and receives the progress dialog, the song and the
                // target file.
                workManager.e(request.a).f(fragment.getViewLifecycleOwner(),
                        new SongDownloadObserver(fragment, progress, song, songFile));
            }
        } else {
            ((MainActivity) fragment.requireActivity()).openLogin();
        }
    }
}
