package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.state.LoadState;

/**
 * Ties the pull-to-refresh spinner and a loading view to the load state.
 */
public final class DiscoverLoadingObserver implements Observer {
    public final SwipeRefreshLayout swipeRefresh;
    public final View view;

    public DiscoverLoadingObserver(SwipeRefreshLayout swipeRefresh, View view) {
        this.swipeRefresh = swipeRefresh;
        this.view = view;
    }

    @Override
    public final void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        // Any state other than LOADING, error included, ends the refresh gesture. Entering LOADING
        // leaves the spinner as it is.
        if (loadState != LoadState.LOADING) {
            swipeRefresh.setRefreshing(false);
        }
        view.setVisibility(loadState != LoadState.LOADING ? View.GONE : View.VISIBLE);
    }
}
