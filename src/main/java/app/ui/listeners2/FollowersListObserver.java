/*
 * Forwards each paged list emitted by an observed LiveData to the followers adapter, which updates
 * the shown rows from it; a value that is not a PagedList throws ClassCastException.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import galsatro.motion.cricket.fragments.FollowersFragment;

public final class FollowersListObserver implements Observer {
    public final FollowersFragment.FollowersAdapter adapter;

    public FollowersListObserver(FollowersFragment.FollowersAdapter followersAdapter) {
        this.adapter = followersAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        adapter.submitList((PagedList) obj);
    }
}
