/*
 * Handles a click on the profile fragment by refreshing it when the session is logged in.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.ProfileFragment;

public final class ProfilePhotoClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfilePhotoClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A logged-out user gets only a short toast, and the profile is not refreshed.
        if (fragment.session.isLoggedIn()) {
            fragment.refresh();
        } else {
            // The toast needs a context, and requireContext throws if the fragment is detached.
            Toast.makeText(fragment.requireContext(), R.string.login_required_message, Toast.LENGTH_SHORT).show();
        }
    }
}
