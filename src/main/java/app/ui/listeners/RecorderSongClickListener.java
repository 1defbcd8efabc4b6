/*
 * Opens the song picker from the recorder, with the picker's result coming back under request code
 * 60606.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.RecorderActivity;
import galsatro.motion.cricket.activities.SongPickerActivity;

/**
 * The song picker opens only while no clips are recorded. Otherwise a toast is shown.
 */
final public class RecorderSongClickListener implements View.OnClickListener {
    public final RecorderActivity activity;

    public RecorderSongClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.recording.clips.isEmpty()) {
            this.activity.startActivityForResult(new Intent(this.activity, SongPickerActivity.class), 60606);
            return;
        }
        // Once clips exist, the toast text depends on whether a song is set: message_song_select
        // when recording.song is null, and message_song_change when one is already chosen.
        int message = this.activity.recording.song == null ? R.string.message_song_select : R.string.message_song_change;
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }
}
