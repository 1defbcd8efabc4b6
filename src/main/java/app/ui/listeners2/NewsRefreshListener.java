/*
 * Pull-to-refresh handler for the news screen that reaches the current article data source through
 * the fragment's view model and its data source factory.
 */
package app.ui.listeners2;

import androidx.paging.DataSource;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import galsatro.motion.cricket.fragments.NewsFragment;

/**
 * Pull-to-refresh calls invalidate() on the current news data source.
 */
public final class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NewsFragment fragment;

    public NewsRefreshListener(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public final void onRefresh() {
        DataSource dataSource = this.fragment.viewModel.articleDataSourceFactory.sourceLiveData.getValue();
        // The factory's LiveData may hold no source yet, and then a refresh does nothing;
        // invalidating a paging data source makes paging build a new one and load again.
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }
}
