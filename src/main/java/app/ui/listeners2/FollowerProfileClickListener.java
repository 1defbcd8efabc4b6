/*
 * Click handler for one row in the followers list. It opens that user's profile through the
 * hosting MainActivity, reaching the activity through the adapter's fragment.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.FollowersFragment;

public final class FollowerProfileClickListener implements View.OnClickListener {
    public final FollowersFragment.FollowersAdapter adapter;
    public final User user;

    public FollowerProfileClickListener(FollowersFragment.FollowersAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // The cast requires the fragment's host activity to be MainActivity; any other host throws
        // ClassCastException.
        Fragment fragment = adapter.fragment;
        ((MainActivity) fragment.requireActivity()).openProfile(user.id);
    }
}
