/*
 * Plays a song preview in the picker, downloading the audio first when no local copy exists. Files
 * are kept in a songs folder in the app's files directory. A cached file is previewed at once.
 * Otherwise a non-cancellable progress dialog is shown while WorkManager runs a download request
 * and SongDownloadObserver watches the work's state.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.util.AppUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.SongPickerActivity;
import galsatro.motion.cricket.data.models.Song;

import java.io.File;
import java.util.Objects;

public final class SongPreviewClickListener implements View.OnClickListener {
    public final SongPickerActivity.SongAdapter adapter;
    public final Song song;

    public SongPreviewClickListener(SongPickerActivity.SongAdapter adapter, Song song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        SongPickerActivity.SongAdapter adapter = this.adapter;
        SongPickerActivity activity = adapter.activity;
        Objects.requireNonNull(activity);
        File songDir = new File(activity.getFilesDir(), "songs");
        if (!(songDir.exists() || songDir.mkdirs())) {
            // The message is built but not used
            StringBuilder message = new StringBuilder("Could not create directory at ");
            message.append((Object) songDir);
            message.toString();
        }
        String audio = song.audio;
        // The file name is the song id followed directly by the extension, with no dot between
        // them. For example, id 7 and audio "a/b.mp3" give "7mp3". Audio with no dot uses the
        // whole string as the suffix.
        File localSong = new File(songDir, song.id + audio.substring(audio.lastIndexOf('.') + 1));
        if (localSong.exists()) {
            activity.showPreview(song, Uri.fromFile(localSong));
            return;
        }
        KProgressHUD progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(activity.getString(R.string.progress_title));
        progressDialog.setCancellable(false);
        progressDialog.show();
        WorkRequest request = AppUtils.createDownloadRequest(song.audio, localSong, false);
        WorkManager workManager = WorkManager.getInstance(activity);
        workManager.enqueue(request);
        // The observer is bound to the activity's lifecycle and receives the dialog, the song and
        // the target file.
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(activity, new SongDownloadObserver(activity, progressDialog, song, localSong));
    }
}
