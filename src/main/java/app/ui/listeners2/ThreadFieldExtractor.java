package app.ui.listeners2;

import app.feed.paging.ArticleSectionPageDataSource;

/**
 * Maps an ArticleSectionPageDataSource to its state; other inputs fail the cast.
 */
public final class ThreadFieldExtractor implements c.c.a.c.a {
    public static final ThreadFieldExtractor INSTANCE = new ThreadFieldExtractor();

    @Override
    public final Object apply(Object it) {
        return ((ArticleSectionPageDataSource) it).state;
    }
}
