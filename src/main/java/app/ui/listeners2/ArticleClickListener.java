package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.data.models.Article;
import galsatro.motion.cricket.fragments.NewsFragment;

/**
 * Hands the tapped article and the adapter's fragment to NewsFragment.openArticle.
 */
public final class ArticleClickListener implements View.OnClickListener {
    public final NewsFragment.ArticleAdapter owner;
    public final Article article;

    public ArticleClickListener(NewsFragment.ArticleAdapter owner, Article article) {
        this.owner = owner;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        NewsFragment.openArticle(owner.fragment, article);
    }
}
