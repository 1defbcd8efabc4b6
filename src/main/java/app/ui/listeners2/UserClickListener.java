/*
 * Opens a user's profile through MainActivity when a view in the music-notes screen is clicked.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.MusicNotesFragment;

public final class UserClickListener implements View.OnClickListener {
    public final MusicNotesFragment fragment;
    public final User user;

    public UserClickListener(MusicNotesFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // The user is captured at construction, so the click opens that user's profile even if the
        // screen's data has changed since. The cast assumes the host activity is MainActivity.
        int id = user.id;
        ((MainActivity) fragment.requireActivity()).openProfile(id);
    }
}
