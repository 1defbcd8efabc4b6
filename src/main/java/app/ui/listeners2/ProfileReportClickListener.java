/*
 * Click handler for a profile's report action. With a logged-in session it asks the MainActivity
 * to report the loaded user under the type "user" with that user's id; otherwise it shows the
 * login screen.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.ProfileFragment;

public final class ProfileReportClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileReportClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        User user = fragment.viewModel.user.getValue();
        // Before the profile user has loaded, the click does nothing.
        if (user != null) {
            boolean isLoggedIn = fragment.session.isLoggedIn();
            MainActivity activity = (MainActivity) fragment.requireActivity();
            if (isLoggedIn) {
                activity.report("user", user.id);
            } else {
                activity.showLogin();
            }
        }
    }
}
