/*
 * Opens the bound article when a news list item is tapped, by passing the adapter's fragment and
 * the article to NewsFragment.openArticle, the same as NewsArticleClickListener.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.data.models.Article;
import galsatro.motion.cricket.fragments.NewsFragment;

public final class NewsArticleTapListener implements View.OnClickListener {
    public final NewsFragment.ArticleAdapter adapter;
    public final Article article;

    public NewsArticleTapListener(NewsFragment.ArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        // The article is captured at construction, so the listener must be replaced when the row
        // is rebound.
        NewsFragment.openArticle(adapter.fragment, article);
    }
}
