/*
 * Opens the news screen through the activity's navigation controller when the news button is
 * tapped.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.DiscoverFragment;

public final class NewsButtonClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public NewsButtonClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // requireActivity throws if the fragment is detached, and the cast requires the host to be
        // a MainActivity.
        MainActivity activity = (MainActivity) fragment.requireActivity();
        // ActionOnlyNavDirections carries the action id with no arguments.
        activity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_news));
    }
}
