/*
 * Routes a profile click through the hosting MainActivity, using the view model's user and the
 * session's login state.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.ProfileFragment;

/**
 * Opens the conversation with the shown user; a guest is asked to log in first.
 */
public final class ProfileMessageClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileMessageClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        User user = fragment.viewModel.user.getValue();
        MainActivity activity = (MainActivity) fragment.requireActivity();
        // The login check comes first, so a guest reaches login even before any user is loaded.
        if (!fragment.session.isLoggedIn()) {
            activity.showLogin();
        } else if (user != null) {
            activity.openConversation(user.id);
        }
    }
}
