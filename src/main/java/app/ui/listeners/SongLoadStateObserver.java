/*
 * Each load-state change updates the song list's three indicators: the pull-to-refresh spinner
 * stops, the empty view reflects the current songs, and the loading view follows LOADING.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.state.LoadState;

import galsatro.motion.cricket.activities.SongPickerActivity;

import java.util.List;

/**
 * Drives the refresh, empty and loading views of the song list from its load state.
 */
public final class SongLoadStateObserver implements Observer {

    public final SongPickerActivity activity;
    public final SwipeRefreshLayout swipeRefresh;
    public final View emptyView;
    public final View loadingView;

    public SongLoadStateObserver(SongPickerActivity activity, SwipeRefreshLayout swipeRefresh, View emptyView, View loadingView) {
        this.activity = activity;
        this.swipeRefresh = swipeRefresh;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(Object o) {
        LoadState state = (LoadState) o;
        // Any state other than LOADING, null included, stops the refresh spinner; LOADING leaves
        // it as is.
        if (state != LoadState.LOADING) {
            swipeRefresh.setRefreshing(false);
        }
        // Songs are read when the state changes, so a later change to the songs alone does not
        // update the empty view.
        List songs = activity.viewModel.songs.getValue();
        emptyView.setVisibility(state != LoadState.LOADING && (songs == null || songs.isEmpty()) ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }
}
