/*
 * A tap from a logged-in user reports the fragment's clip through the host MainActivity under the
 * kind clip; anyone else is shown the login sheet.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.MusicNotesFragment;

public final class ClipReportClickListener implements View.OnClickListener {
    public final MusicNotesFragment fragment;

    public ClipReportClickListener(MusicNotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        boolean isLoggedIn = fragment.session.isLoggedIn();
        // requireActivity throws IllegalStateException when the fragment is not attached, and the
        // cast requires a MainActivity host.
        MainActivity activity = (MainActivity) fragment.requireActivity();
        if (isLoggedIn) {
            activity.report("clip", fragment.clip.id);
        } else {
            activity.showLogin();
        }
    }
}
