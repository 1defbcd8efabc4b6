/*
 * Stores a new list of section ids on the article data source factory and invalidates the current
 * article source, so paging replaces it with the new sections. When no source has been published
 * yet, only the ids are stored.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;

import app.feed.paging.ArticlePageDataSource;

import galsatro.motion.cricket.fragments.NewsFragment;

import java.util.List;

public final class NewsSectionIdsObserver implements Observer {
    public final NewsFragment fragment;

    public NewsSectionIdsObserver(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        NewsFragment newsFragment = fragment;
        List sectionIds = (List) o;
        ArticlePageDataSource.ArticlePageSourceFactory factory = newsFragment.viewModel.articleDataSourceFactory;
        factory.sectionIds = sectionIds;
        DataSource source = (ArticlePageDataSource) factory.sourceLiveData.getValue();
        if (source != null) {
            source.invalidate();
        }
    }
}
