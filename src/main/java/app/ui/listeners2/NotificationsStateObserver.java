/*
 * Updates the notifications screen whenever its load state changes. Any state other than loading
 * ends the pull-to-refresh animation. While loading, the empty view hides and the progress view
 * shows. Otherwise the empty view appears only when the view model's items are null or empty.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import galsatro.motion.cricket.fragments.NotificationsFragment;

import app.feed.state.LoadState;

import java.util.List;

public final class NotificationsStateObserver implements Observer {
    public final NotificationsFragment fragment;
    public final SwipeRefreshLayout swipeRefresh;
    public final View emptyView;
    public final View progressView;

    public NotificationsStateObserver(NotificationsFragment notificationsFragment, SwipeRefreshLayout swipeRefreshLayout, View emptyView, View progressView) {
        this.fragment = notificationsFragment;
        this.swipeRefresh = swipeRefreshLayout;
        this.emptyView = emptyView;
        this.progressView = progressView;
    }

    @Override
    public final void onChanged(Object obj) {
        LoadState state = (LoadState) obj;
        LoadState loading = LoadState.LOADING;
        if (state != loading) {
            // A refresh indicator started while loading is left running; only the change out of
            // LOADING stops it.
            this.swipeRefresh.setRefreshing(false);
        }
        List list = this.fragment.viewModel.items.getValue();
        if (state == loading) {
            this.emptyView.setVisibility(8);
        } else {
            // For a finished load with zero items the empty view becomes VISIBLE (0); with three
            // items it becomes GONE (8).
            this.emptyView.setVisibility(list != null && !list.isEmpty() ? 8 : 0);
        }
        // The progress view shows during any load, even when the swipe indicator is also visible.
        this.progressView.setVisibility(state != loading ? 8 : 0);
    }
}
