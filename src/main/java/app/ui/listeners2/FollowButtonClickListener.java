package app.ui.listeners2;

import android.view.View;

import app.api.ApiService;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.FollowersFragment;

/**
 * Follow button in a follower row; it acts for the row's user, and hands the adapter on so that a
 * refused follow binds the rows again.
 */
public final class FollowButtonClickListener implements View.OnClickListener {
    public final FollowersFragment.FollowersAdapter adapter;
    public final User user;

    public FollowButtonClickListener(FollowersFragment.FollowersAdapter followersAdapter, User user) {
        this.adapter = followersAdapter;
        this.user = user;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FollowersFragment.FollowersAdapter followersAdapter = this.adapter;
        User user = this.user;
        ((ApiService) MainApplication.container.get(ApiService.class)).followUser(user.id).enqueue(new FollowersRequestCallback(followersAdapter, user));
        user.followed(true);
        view.setVisibility(View.GONE);
    }
}
