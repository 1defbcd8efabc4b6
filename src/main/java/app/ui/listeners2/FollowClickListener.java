/*
 * Follow button handler on a profile. For a signed-in user, a tap sends follow or unfollow
 * depending on the current state and flips the shown state at once; ProfileFollowCallback flips it
 * back if the request is refused or fails. A signed-out user only gets a login prompt.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.ProfileFragment;

import app.api.ApiService;

public final class FollowClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public FollowClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.session.isLoggedIn()) {
            User user = fragment.viewModel.user.getValue();
            // Nothing happens until the profile user has been loaded into the view model.
            if (user != null) {
                ApiService api = MainApplication.container.get(ApiService.class);
                (user.followed() ? api.unfollowUser(user.id) : api.followUser(user.id)).enqueue(new ProfileFollowCallback(fragment));
                // Update the follow state locally without waiting for the response
                fragment.flipFollow(user);
            }
        } else {
            Toast.makeText(fragment.requireContext(), R.string.login_required_message, Toast.LENGTH_SHORT).show();
        }
    }
}
