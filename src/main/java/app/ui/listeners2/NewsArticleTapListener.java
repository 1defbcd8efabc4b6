package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.data.models.Article;
import galsatro.motion.cricket.fragments.NewsFragment;

/**
 * Behaves the same as NewsArticleClickListener: the article opens through the adapter's fragment.
 */
public final class NewsArticleTapListener implements View.OnClickListener {
    public final NewsFragment.ArticleAdapter holder;
    public final Article article;

    public NewsArticleTapListener(NewsFragment.ArticleAdapter holder, Article article) {
        this.holder = holder;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        NewsFragment.openArticle(holder.fragment, article);
    }
}
