package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.paging.DiscoverPageSource;

import galsatro.motion.cricket.fragments.DiscoverFragment;

/**
 * Pull-to-refresh for the discover feed. It acts only on the source the factory currently holds.
 */
public final class DiscoverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DiscoverFragment fragment;

    public DiscoverRefreshListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // When no source is held, the pull does nothing.
        c.x.d_2 source = (DiscoverPageSource) fragment.viewModel.sourceFactory.source.d();
        if (source != null) {
            source.b();
        }
    }
}
