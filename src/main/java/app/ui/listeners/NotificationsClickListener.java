/*
 * Opens the notifications screen through the nav controller when the session reports a logged-in
 * user; otherwise it asks the activity to show login instead, so this button reaches notifications
 * only while logged in.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

public final class NotificationsClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final NavController navController;

    public NotificationsClickListener(MainActivity activity, NavController navController) {
        this.activity = activity;
        this.navController = navController;
    }

    @Override
    public final void onClick(View view) {
        if (activity.session.isLoggedIn()) {
            navController.navigate(
                    new ActionOnlyNavDirections(R.id.action_show_notifications)
            );
        } else {
            activity.showLogin();
        }
    }
}
