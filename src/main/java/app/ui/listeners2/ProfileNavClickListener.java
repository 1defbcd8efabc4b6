/*
 * Calls goBack on the host MainActivity when the profile screen's navigation control is clicked.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.ProfileFragment;

public final class ProfileNavClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileNavClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).goBack();
    }
}
