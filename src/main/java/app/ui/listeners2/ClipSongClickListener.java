/*
 * Handles a tap on a clip's song. A signed-out session gets the login screen. Otherwise the clip
 * grid opens, titled with the song title, and the song id is passed in a bundle.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.MusicNotesFragment;

public final class ClipSongClickListener implements View.OnClickListener {
    public final MusicNotesFragment fragment;

    public ClipSongClickListener(MusicNotesFragment musicNotesFragment) {
        this.fragment = musicNotesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MusicNotesFragment musicNotesFragment = this.fragment;
        if (!musicNotesFragment.session.isLoggedIn()) {
            ((MainActivity) musicNotesFragment.requireActivity()).showLogin();
        } else if (musicNotesFragment.clip.song != null) {
            // This runs only for a logged-in session and a clip that has a song; in any other case
            // the tap is ignored. The id goes under the "song" key.
            Bundle bundle = new Bundle();
            bundle.putInt("song", musicNotesFragment.clip.song.id);
            ((MainActivity) musicNotesFragment.requireActivity()).openClipGrid(musicNotesFragment.clip.song.title, bundle);
        }
    }
}
