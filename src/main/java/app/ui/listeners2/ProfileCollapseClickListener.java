/*
 * Click handler that collapses the profile fragment by calling setExpanded(false);
 * ProfileExpandClickListener does the opposite with true.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.fragments.ProfileFragment;

public final class ProfileCollapseClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileCollapseClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.setExpanded(false);
    }
}
