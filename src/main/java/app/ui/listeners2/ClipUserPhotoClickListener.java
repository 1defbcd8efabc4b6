/*
 * Opens the profile screen of the user shown on a MusicNotesFragment when the view is clicked. It
 * builds ProfileDirections from that user's id and navigates through the host activity's
 * navigation controller.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.MusicNotesFragment;

import app.ProfileDirections;

public final class ClipUserPhotoClickListener implements  View.OnClickListener {
    public final MusicNotesFragment fragment;

    public ClipUserPhotoClickListener(MusicNotesFragment musicNotesFragment) {
        this.fragment = musicNotesFragment;
    }

    @Override
    public final void onClick(View v) {
        MusicNotesFragment musicNotesFragment = this.fragment;
        // requireActivity throws if the fragment is detached, and the cast fails unless the host
        // is a MainActivity.
        MainActivity activity = (MainActivity) musicNotesFragment.requireActivity();
        int id = musicNotesFragment.user.id;
        ProfileDirections directions = new ProfileDirections(id, null);
        activity.getNavController().navigate(directions);
    }
}
