package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import galsatro.motion.cricket.fragments.NewsFragment;

/**
 * Pull-to-refresh calls b() on the current news data source.
 */
public final class NewsRefreshListener implements SwipeRefreshLayout.h_2 {
    public final NewsFragment fragment;

    public NewsRefreshListener(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public final void a() {
        c.x.d_2 dataSource = this.fragment.viewModel.sourceHolder.dataSourceFactory.d();
        // If no source exists yet, the refresh does nothing.
        if (dataSource != null) {
            dataSource.b();
        }
    }
}
