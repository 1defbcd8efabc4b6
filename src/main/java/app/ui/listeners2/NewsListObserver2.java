package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;

import app.feed.paging.ArticlePageDataSource;

import galsatro.motion.cricket.fragments.NewsFragment;

import java.util.List;

public final class NewsListObserver2 implements Observer {
    public final NewsFragment fragment;

    public NewsListObserver2(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o2) {
        NewsFragment newsFragment = fragment;
        // The cast is unchecked, and a null list is stored as it is.
        List list = (List) o2;
        ArticlePageDataSource.ArticlePageSourceFactory factory = newsFragment.viewModel.articleDataSourceFactory;
        // The list is stored on the factory before acting on the current source, which may be
        // absent.
        factory.keys = list;
        DataSource source = (ArticlePageDataSource) factory.sourceLiveData.getValue();
        if (source != null) {
            source.invalidate();
        }
    }
}
