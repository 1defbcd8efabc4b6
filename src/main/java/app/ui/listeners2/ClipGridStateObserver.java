/*
 * Updates the clip grid's views on each load-state change. Any state but LOADING stops the
 * pull-to-refresh spinner. The empty view shows only when nothing is loading and the fragment's
 * paged clip list is null or empty. The loading view shows only while loading.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.state.LoadState;
import galsatro.motion.cricket.fragments.ClipGridFragment;

import java.util.List;
import java.util.Objects;

public final class ClipGridStateObserver implements Observer {
    public final ClipGridFragment fragment;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final View emptyView;
    public final View loadingView;

    public ClipGridStateObserver(ClipGridFragment fragment, SwipeRefreshLayout swipeRefreshLayout, View emptyView, View loadingView) {
        this.fragment = fragment;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        View emptyView = this.emptyView;
        View loadingView = this.loadingView;
        LoadState loadState = (LoadState) obj;
        Objects.requireNonNull(fragment);
        if (loadState != LoadState.LOADING) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The list comes from the view model on each change, since the state alone does not tell
        // whether clips exist.
        List list = (List) fragment.viewModel.pagedClips.getValue();
        int loadingVisibility = 8;
        // 0 is View.VISIBLE and 8 is View.GONE: a finished load with zero clips shows the empty
        // view, while a load in progress hides it.
        emptyView.setVisibility((loadState != LoadState.LOADING && (list == null || list.isEmpty())) ? 0 : 8);
        if (loadState == LoadState.LOADING) {
            loadingVisibility = 0;
        }
        loadingView.setVisibility(loadingVisibility);
    }
}
