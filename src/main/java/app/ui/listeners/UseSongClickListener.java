/*
 * When clicked, hands the song picker a song and an audio URI that were both fixed when the
 * listener was built.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import galsatro.motion.cricket.activities.SongPickerActivity;
import galsatro.motion.cricket.data.models.Song;

/**
 * Returns the previewed song and its downloaded audio to the recorder.
 */
public final class UseSongClickListener implements View.OnClickListener {

    public final SongPickerActivity activity;
    public final Song song;
    public final Uri audio;

    public UseSongClickListener(SongPickerActivity activity, Song song, Uri audio) {
        this.activity = activity;
        this.song = song;
        this.audio = audio;
    }

    @Override
    public final void onClick(View view) {
        // The values passed are the ones captured at construction, not whatever the picker
        // currently shows.
        activity.finishWithResult(song, audio);
    }
}
