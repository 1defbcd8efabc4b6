/*
 * Moves from the discover screen to search when the search entry is tapped, by navigating the host
 * main activity's nav controller along the action_show_search action, which carries no arguments.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.DiscoverFragment;

public final class DiscoverSearchClickListener implements View.OnClickListener {
    public final DiscoverFragment fragment;

    public DiscoverSearchClickListener(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_search));
    }
}
