/*
 * Maps an ArticlePageDataSource to its state field; one stateless instance is shared through
 * INSTANCE.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.ArticlePageDataSource;

public final class ArticleStateMapper implements Function {
    public static final ArticleStateMapper INSTANCE = new ArticleStateMapper();

    @Override
    public final Object apply(Object it) {
        return ((ArticlePageDataSource) it).state;
    }
}
