/*
 * Leaves the followers list through the host activity's goBack when the back control is tapped.
 * The fragment only provides requireActivity, so it must be attached to a MainActivity at tap
 * time.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.FollowersFragment;

public final class FollowersBackClickListener implements View.OnClickListener {
    public final FollowersFragment fragment;

    public FollowersBackClickListener(FollowersFragment followersFragment) {
        this.fragment = followersFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).goBack();
    }
}
