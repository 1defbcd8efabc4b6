/*
 * Forwards each PagedList of articles that its LiveData emits to the news fragment's
 * ArticleAdapter through submitList, where the paging adapter compares it with the list it already
 * shows.
 */
package galsatro.motion.cricket.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import galsatro.motion.cricket.data.models.Article;
import galsatro.motion.cricket.fragments.NewsFragment;

/**
 * Hands each page list of articles to the news list.
 */
public final class ArticleListObserver implements Observer<PagedList<Article>> {
    public final NewsFragment.ArticleAdapter adapter;

    public ArticleListObserver(NewsFragment.ArticleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(PagedList<Article> articles) {
        adapter.submitList(articles);
    }
}
