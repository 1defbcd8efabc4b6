package app.ui.listeners2;

import androidx.lifecycle.Observer;

import galsatro.motion.cricket.fragments.FollowersFragment;

/**
 * Forwards each emitted page list to the followers adapter; the cast requires the LiveData to
 * carry that type.
 */
public final class FollowersLoadStateObserver implements Observer {
    public final FollowersFragment.FollowersAdapter adapter;

    public FollowersLoadStateObserver(FollowersFragment.FollowersAdapter followersAdapter) {
        this.adapter = followersAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        c.x.h0 pagedAdapter = this.adapter;
        pagedAdapter.a_4.f((c.x.b0) obj);
    }
}
