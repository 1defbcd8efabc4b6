/*
 * Forwards each paged list emitted by an observed LiveData to the notifications adapter, which
 * updates the shown rows from it; a value that is not a PagedList throws ClassCastException.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import galsatro.motion.cricket.fragments.NotificationsFragment;

public final class NotificationsListObserver implements Observer {
    public final NotificationsFragment.NotificationsAdapter adapter;

    public NotificationsListObserver(NotificationsFragment.NotificationsAdapter notificationsAdapter) {
        this.adapter = notificationsAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        adapter.submitList((PagedList) obj);
    }
}
