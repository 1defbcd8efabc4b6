/*
 * Opens the hashtag this listener was built with in the fragment, with a leading # added.
 */
package app.ui.listeners2;

import android.view.View;

import java.util.Objects;

import galsatro.motion.cricket.fragments.MusicNotesFragment;

public final class ClipHashtagClickListener implements  View.OnClickListener {
    public final MusicNotesFragment fragment;

    public final String hashtag;

    public ClipHashtagClickListener(MusicNotesFragment fragment, String hashtag) {
        this.fragment = fragment;
        this.hashtag = hashtag;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        // The tag is stored without its mark: a tag dance is passed as #dance.
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        sb.append(this.hashtag);
        fragment.openHashtag(sb.toString());
    }
}
