package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.ArticlePageDataSource;

/**
 * Maps an ArticlePageDataSource to its state; other inputs fail the cast.
 */
public final class ValueExtractor implements Function {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    @Override
    public final Object apply(Object it) {
        return ((ArticlePageDataSource) it).state;
    }
}
