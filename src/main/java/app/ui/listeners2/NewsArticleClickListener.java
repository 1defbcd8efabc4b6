/*
 * Opens the bound article when an item in the news article list is clicked, by passing the
 * adapter's fragment and the article to NewsFragment.openArticle.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.data.models.Article;
import galsatro.motion.cricket.fragments.NewsFragment;

public final class NewsArticleClickListener implements View.OnClickListener {
    public final NewsFragment.ArticleAdapter adapter;
    public final Article article;

    public NewsArticleClickListener(NewsFragment.ArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        // The article is fixed when the listener is built, so a recycled row needs a new listener
        // for its new item.
        NewsFragment.openArticle(adapter.fragment, article);
    }
}
