/*
 * Navigates to the discover destination on tap. It runs the argument-free action_show_discover on
 * the NavController given at construction, which must be able to resolve that action from its
 * current destination.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import galsatro.motion.cricket.R;

final public class DiscoverClickListener implements View.OnClickListener {
    final public NavController navController;

    public DiscoverClickListener(NavController controller) {
        this.navController = controller;
    }

    @Override
    public void onClick(View view) {
        this.navController.navigate(new ActionOnlyNavDirections(R.id.action_show_discover));
    }
}
