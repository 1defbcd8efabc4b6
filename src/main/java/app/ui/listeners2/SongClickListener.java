/*
 * Opens the clip grid for the song held in the music-notes view model, using the song's title and
 * passing its ID in a bundle.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.MusicNotesFragment;

public final class SongClickListener implements View.OnClickListener {
    public final MusicNotesFragment fragment;

    public SongClickListener(MusicNotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The song is read at click time and must be non-null here. The receiver finds the ID
        // under the "song" key.
        bundle.putInt("song", fragment.viewModel.song.id);
        ((MainActivity) fragment.requireActivity()).openClipGrid(fragment.viewModel.song.title, bundle);
    }
}
