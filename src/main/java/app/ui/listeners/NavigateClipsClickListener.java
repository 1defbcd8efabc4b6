/*
 * Navigates with the given NavController along the action_show_clips action on click;
 * ActionOnlyNavDirections carries only that action id and no arguments.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import galsatro.motion.cricket.R;

public final class NavigateClipsClickListener implements View.OnClickListener {

    public final NavController navController;

    public NavigateClipsClickListener(NavController navController) {
        this.navController = navController;
    }

    @Override
    public final void onClick(View view) {
        navController.navigate(new ActionOnlyNavDirections(R.id.action_show_clips));
    }
}
