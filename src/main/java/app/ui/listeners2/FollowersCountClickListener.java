/*
 * Click handler for a profile's follower or following count; it navigates to the followers
 * destination with the user's id and the list kind as arguments.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.ProfileFragment;

/**
 * Lists the followers of the shown user, or the users they follow, once the user is loaded.
 */
public final class FollowersCountClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    /**
     * Fixed per listener and passed on as the "following" argument.
     */
    public final boolean following;

    public FollowersCountClickListener(ProfileFragment fragment, boolean following) {
        this.fragment = fragment;
        this.following = following;
    }

    @Override
    public void onClick(View view) {
        User user = fragment.viewModel.user.getValue();
        // Until the profile's user has loaded the value is null, and the click does nothing.
        if (user != null) {
            Bundle args = new Bundle();
            args.putInt("user", user.id);
            args.putBoolean("following", following);
            ((MainActivity) fragment.requireActivity()).getNavController().navigate(R.id.action_show_followers, args);
        }
    }
}
