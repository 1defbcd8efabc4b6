/*
 * Starts recording over a song when its record control is clicked, and sends a logged-out user to
 * the login screen instead. Otherwise it looks for the song's audio in a "songs" folder under the
 * app's files directory. A cached file opens the recorder at once. A missing file is downloaded
 * through WorkManager behind a progress dialog, and SongRecordDownloadObserver finishes the flow.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.util.AppUtils;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.fragments.ClipGridFragment;

import java.io.File;

public final class SongRecordClickListener implements View.OnClickListener {
    public final ClipGridFragment fragment;
    public final Song song;

    public SongRecordClickListener(ClipGridFragment fragment, Song song) {
        this.fragment = fragment;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.activityViewModel.isLoggedIn()) {
            File songsDir = new File(fragment.requireContext().getFilesDir(), "songs");
            // A failed mkdirs only builds a message, and execution carries on either way.
            if (!songsDir.exists() && !songsDir.mkdirs()) {
                String error = "Could not create directory at " + songsDir;
            }
            String audio = song.audio;
            // The extension is everything after the last dot, without the dot, and it is appended
            // directly to the id. For example, audio "x/b.mp3" with id 7 gives the file "7mp3".
            // Audio with no dot gives lastIndexOf -1, so the whole string is used.
            String extension = audio.substring(audio.lastIndexOf(".") + 1);
            File songFile = new File(songsDir, song.id + extension);
            if (songFile.exists()) {
                fragment.openRecorder(song, songFile);
            } else {
                // download the audio in the background and wait for it with a progress dialog
                FragmentActivity activity = fragment.requireActivity();
                KProgressHUD progress = new KProgressHUD(activity);
                progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progress.setLabel(fragment.getString(R.string.progress_title));
                // The dialog cannot be cancelled, so it stays until the download observer
                // dismisses it.
                progress.setCancellable(false);
                progress.show();
                WorkRequest request = AppUtils.createDownloadRequest(song.audio, songFile, false);
                WorkManager workManager = WorkManager.getInstance(fragment.requireContext());
                workManager.enqueue(request);
                // The observer is tied to the view lifecycle owner, so it stops receiving updates
                // once the fragment's view is destroyed.
                workManager.getWorkInfoByIdLiveData(request.getId()).observe(fragment.getViewLifecycleOwner(),
                        new SongRecordDownloadObserver(fragment, progress, song, songFile));
            }
        } else {
            ((MainActivity) fragment.requireActivity()).showLogin();
        }
    }
}
