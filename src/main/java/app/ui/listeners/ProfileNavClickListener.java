/*
 * Profile button handler. A logged-in user goes to their own profile through the navigation
 * action. Anyone else gets the login screen from the activity.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

public final class ProfileNavClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final NavController navController;

    public ProfileNavClickListener(final MainActivity activity, final NavController navController) {
        this.activity = activity;
        this.navController = navController;
    }

    @Override
    public final void onClick(final View view) {
        // Login state is read from the view model at each click, so it reflects any change made
        // after the listener was built.
        if (this.activity.viewModel.isLoggedIn())
            this.navController.navigate(new ActionOnlyNavDirections(R.id.action_show_profile_self));
        else
            this.activity.showLogin();
    }
}
