/*
 * Click handler that expands the profile fragment by calling setExpanded(true);
 * ProfileCollapseClickListener does the opposite with false.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.fragments.ProfileFragment;

public final class ProfileExpandClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileExpandClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.setExpanded(true);
    }
}
