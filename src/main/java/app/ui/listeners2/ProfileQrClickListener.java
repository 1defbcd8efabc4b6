/*
 * Navigates from the profile screen by firing the action_show_qr action on the hosting
 * MainActivity's NavController.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.ProfileFragment;

/**
 * Shows the QR code of the own profile.
 */
public final class ProfileQrClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileQrClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * ActionOnlyNavDirections passes no arguments, and the host must be a MainActivity or the cast
     * throws.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) fragment.requireActivity()).getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_qr));
    }
}
