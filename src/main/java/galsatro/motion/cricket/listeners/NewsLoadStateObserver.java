/*
 * Keeps the news screen's three status views in step with the article LoadState. Any state other
 * than LOADING stops the pull-to-refresh spinner. The loading view shows only during LOADING, and
 * the empty view shows only when loading has stopped and the fragment's view model holds no
 * articles.
 */
package galsatro.motion.cricket.listeners;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.state.LoadState;
import galsatro.motion.cricket.data.models.Article;
import galsatro.motion.cricket.fragments.NewsFragment;

import java.util.List;

/**
 * Ends the pull-to-refresh once the articles stop loading, shows the empty view when none came,
 * and the loading view while they load.
 */
public final class NewsLoadStateObserver implements Observer<LoadState> {
    public final NewsFragment fragment;
    public final SwipeRefreshLayout swipeLayout;
    public final View emptyView;
    public final View loadingView;

    public NewsLoadStateObserver(NewsFragment fragment, SwipeRefreshLayout swipeLayout, View emptyView, View loadingView) {
        this.fragment = fragment;
        this.swipeLayout = swipeLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(LoadState state) {
        if (state != LoadState.LOADING) {
            swipeLayout.setRefreshing(false);
        }
        // The list comes from the fragment's view model, not from the state; a null value, before
        // any list has been posted, counts the same as an empty list.
        List<Article> articles = fragment.viewModel.articles.getValue();
        emptyView.setVisibility(state != LoadState.LOADING && (articles == null || articles.isEmpty()) ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }
}
