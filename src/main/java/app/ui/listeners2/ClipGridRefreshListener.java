/*
 * Swipe-to-refresh handler for the clip grid. It invalidates the current paged data source so the
 * paging library creates a new one and reloads from the start.
 */
package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.paging.ClipItemDataSource;
import galsatro.motion.cricket.fragments.ClipGridFragment;

public final class ClipGridRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ClipGridFragment fragment;

    public ClipGridRefreshListener(ClipGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        ClipItemDataSource clipItemDataSource = (ClipItemDataSource) fragment.viewModel.dataSourceFactory.sourceLiveData.getValue();
        // Before the factory has produced a source there is nothing to invalidate, so the refresh
        // does nothing.
        if (clipItemDataSource != null) {
            clipItemDataSource.invalidate();
        }
    }
}
