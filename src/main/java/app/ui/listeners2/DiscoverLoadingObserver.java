/*
 * Reflects the discover feed's load state in two indicators: the full-screen loading view and the
 * pull-to-refresh spinner.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.state.LoadState;

public final class DiscoverLoadingObserver implements Observer {
    public final SwipeRefreshLayout swipeRefresh;
    public final View loadingView;

    public DiscoverLoadingObserver(SwipeRefreshLayout swipeRefresh, View loadingView) {
        this.swipeRefresh = swipeRefresh;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        // This observer never turns the swipe spinner on. A LOADING state leaves it unchanged, and
        // any other state stops it.
        if (loadState != LoadState.LOADING) {
            swipeRefresh.setRefreshing(false);
        }
        loadingView.setVisibility(loadState != LoadState.LOADING ? View.GONE : View.VISIBLE);
    }
}
