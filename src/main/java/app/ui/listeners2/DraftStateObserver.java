/*
 * Mirrors the drafts grid's load state onto its views: the refresh spinner stops once loading
 * ends, the progress view shows only while loading, and the empty view shows only after loading
 * ends with no drafts.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.state.LoadState;

import galsatro.motion.cricket.data.entities.Draft;

/**
 * Drives the refresh, empty and progress views of the drafts grid, like ThreadsStateObserver.
 */
public final class DraftStateObserver implements Observer<LoadState> {
    public final DraftGridFragment fragment;
    public final SwipeRefreshLayout swipeRefresh;
    public final View emptyView;
    public final View progressView;

    public DraftStateObserver(DraftGridFragment fragment, SwipeRefreshLayout swipeRefresh, View emptyView, View progressView) {
        this.fragment = fragment;
        this.swipeRefresh = swipeRefresh;
        this.emptyView = emptyView;
        this.progressView = progressView;
    }

    @Override
    public void onChanged(LoadState state) {
        boolean loading = state == LoadState.LOADING;
        if (!loading) {
            swipeRefresh.setRefreshing(false);
        }
        // The list is read only when the load state changes, so a list update on its own never
        // moves the empty view.
        PagedList<Draft> drafts = fragment.viewModel.drafts.getValue();
        // && binds before ||, so a null list counts as empty once loading ends.
        emptyView.setVisibility(loading || drafts != null && !drafts.isEmpty() ? View.GONE : View.VISIBLE);
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
