/*
 * Click handler bound to one article row: a tap hands the adapter's fragment and that article to
 * NewsFragment.openArticle.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.data.models.Article;
import galsatro.motion.cricket.fragments.NewsFragment;

public final class ArticleClickListener implements View.OnClickListener {
    public final NewsFragment.ArticleAdapter adapter;
    public final Article article;

    public ArticleClickListener(NewsFragment.ArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        // The article is fixed at construction, so each row needs its own listener instance.
        NewsFragment.openArticle(adapter.fragment, article);
    }
}
