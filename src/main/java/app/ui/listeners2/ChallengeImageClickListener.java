/*
 * Builds the arguments for the clip grid from the fragment's challenge and asks the main activity
 * to open that grid.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Challenge;

import java.util.ArrayList;

/**
 * Opens the grid of the clips tagged with the challenge's hashtag, as a hashtag search result does.
 */
public final class ChallengeImageClickListener implements View.OnClickListener {
    public final ChallengeFragment fragment;

    public ChallengeImageClickListener(ChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The challenge is read at click time, so the fragment's current one is used.
        Challenge challenge = fragment.challenge;
        ArrayList<String> hashtags = new ArrayList<>();
        hashtags.add(challenge.hashtag);
        Bundle params = new Bundle();
        // The list holds one tag and is stored under "hashtags"; the grid's title is that tag with
        // a leading #, and the host must be a MainActivity or the cast throws.
        params.putStringArrayList("hashtags", hashtags);
        ((MainActivity) fragment.requireActivity()).openClipGrid("#" + challenge.hashtag, params);
    }
}
