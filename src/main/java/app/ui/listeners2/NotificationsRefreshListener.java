/*
 * Swipe-to-refresh handler that invalidates the notifications data source currently published by
 * the view model's factory, so paging can build a fresh source and reload from the start.
 */
package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.paging.NotificationSource;

import galsatro.motion.cricket.fragments.NotificationsFragment;

public final class NotificationsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final NotificationsFragment fragment;

    public NotificationsRefreshListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        NotificationSource notifications = (NotificationSource) fragment.viewModel.dataSourceFactory
            .sourceLiveData.getValue();
        // Before any source has been created, the LiveData value is null and the refresh does
        // nothing.
        if (notifications != null) {
            notifications.invalidate();
        }
    }

}
