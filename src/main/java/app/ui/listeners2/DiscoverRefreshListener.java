/*
 * Swipe-to-refresh handler for DiscoverFragment that invalidates the clip section data source
 * currently held by the view model's source factory, so paging built on that factory can load
 * afresh.
 */
package app.ui.listeners2;

import androidx.paging.DataSource;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.paging.ClipSectionSource;

import galsatro.motion.cricket.fragments.DiscoverFragment;

public final class DiscoverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DiscoverFragment fragment;

    public DiscoverRefreshListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        DataSource source = (ClipSectionSource) fragment.viewModel.dataSourceFactory.sourceLiveData.getValue();
        // When sourceLiveData holds no source yet, the refresh does nothing.
        if (source != null) {
            source.invalidate();
        }
    }
}
