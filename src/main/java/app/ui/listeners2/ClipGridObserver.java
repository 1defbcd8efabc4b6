package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.state.LoadState;
import galsatro.motion.cricket.fragments.ClipGridFragment;

import java.util.List;
import java.util.Objects;

/**
 * Toggles the refresh spinner, empty view and loading view from each LoadState; 0 and 8 are
 * View.VISIBLE and View.GONE.
 */
public final class ClipGridObserver implements Observer {
    public final ClipGridFragment fragment;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final View emptyView;
    public final View loadingView;

    public ClipGridObserver(ClipGridFragment clipGridFragment, SwipeRefreshLayout swipeRefreshLayout, View view, View view2) {
        this.fragment = clipGridFragment;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.emptyView = view;
        this.loadingView = view2;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ClipGridFragment clipGridFragment = this.fragment;
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        View view = this.emptyView;
        View view2 = this.loadingView;
        LoadState loadState = (LoadState) obj;
        Objects.requireNonNull(clipGridFragment);
        // The spinner is stopped for every state except LOADING, so an ERROR also ends a
        // pull-to-refresh.
        if (loadState != LoadState.LOADING) {
            swipeRefreshLayout.setRefreshing(false);
        }
        List list = (List) clipGridFragment.viewModel.pagedClips.getValue();
        int i = 8;
        // The empty view shows only after loading ends with a null or empty clip list.
        view.setVisibility((loadState != LoadState.LOADING && (list == null || list.isEmpty())) ? 0 : 8);
        if (loadState == LoadState.LOADING) {
            i = 0;
        }
        view2.setVisibility(i);
    }
}
