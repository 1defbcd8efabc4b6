package app.ui.listeners2;

import android.view.View;

import java.util.Objects;

import galsatro.motion.cricket.fragments.MusicNotesFragment;

/**
 * Opens a hashtag, adding the leading "#".
 */
public final class ClipHashtagClickListener implements  View.OnClickListener {
    public final MusicNotesFragment fragment;

    public final String hashtag;

    public ClipHashtagClickListener(MusicNotesFragment musicNotesFragment, String hashtag) {
        this.fragment = musicNotesFragment;
        this.hashtag = hashtag;
    }

    @Override
    public final void onClick(View view) {
        MusicNotesFragment musicNotesFragment = this.fragment;
        // Throws NullPointerException before any work if the fragment is null.
        Objects.requireNonNull(musicNotesFragment);
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        sb.append(this.hashtag);
        // Example: a hashtag of "cricket" becomes "#cricket".
        musicNotesFragment.openHashtag(sb.toString());
    }
}
