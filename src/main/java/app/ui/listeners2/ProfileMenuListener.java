/*
 * Shows a popup menu anchored to the clicked view. The menu is chosen from the profile user as it
 * is at click time, and item taps go back to the profile fragment.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.ProfileFragment;

public final class ProfileMenuListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileMenuListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        User user = fragment.viewModel.user.getValue();
        // The current user's own profile gets the verified or the plain auth menu depending on
        // user.verified. A null user, or another person's profile, gets the guest menu.
        int menuRes = user != null && user.me ? user.verified ? R.menu.auth_profile_menu_verified : R.menu.auth_profile_menu
                : R.menu.guest_profile_menu;
        PopupMenu menu = new PopupMenu(fragment.requireContext(), view);
        menu.getMenuInflater().inflate(menuRes, menu.getMenu());
        // The item listener needs the fragment so the chosen action can work on the profile being
        // shown.
        menu.setOnMenuItemClickListener(new ProfileMenuItemClickListener(fragment));
        menu.show();
    }
}
