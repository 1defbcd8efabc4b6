/*
 * Reflects each load state in the player slider's pull-to-refresh spinner and loading view. A
 * state other than LOADING stops the spinner and hides the loading view. LOADING shows the loading
 * view and leaves the spinner as it is, so a refresh already running keeps spinning.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.state.LoadState;

import galsatro.motion.cricket.fragments.PlayerSliderFragment;

public final class PlayerSliderStateObserver implements Observer {

    public final SwipeRefreshLayout refreshLayout;
    public final View loadingView;

    public PlayerSliderStateObserver(SwipeRefreshLayout refreshLayout, View loadingView) {
        this.refreshLayout = refreshLayout;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(Object value) {
        SwipeRefreshLayout localRefreshLayout = refreshLayout;
        View localLoadingView = loadingView;
        LoadState loadState = (LoadState) value;
        int companion = PlayerSliderFragment.companion;
        // A null value throws NullPointerException here, before any view changes.
        loadState.name();
        if (loadState != LoadState.LOADING) {
            localRefreshLayout.setRefreshing(false);
        }
        localLoadingView.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }

}
