/*
 * Click handler that opens the song's details link through the hosting MainActivity's openLink,
 * with null and false as its other two arguments.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.fragments.ClipGridFragment;

public final class SongDetailsClickListener implements View.OnClickListener {
    public final ClipGridFragment fragment;
    public final Song song;

    public SongDetailsClickListener(ClipGridFragment clipGridFragment, Song song) {
        this.fragment = clipGridFragment;
        this.song = song;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        // requireActivity throws when the fragment is detached, and the cast needs MainActivity as
        // the host.
        Song song = this.song;
        ((MainActivity) fragment.requireActivity()).openLink(song.details, null, false);
    }
}
