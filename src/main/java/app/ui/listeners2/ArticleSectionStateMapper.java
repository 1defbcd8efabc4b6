/*
 * Maps an ArticleSectionPageDataSource to its state field; one stateless instance is shared
 * through INSTANCE.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.ArticleSectionPageDataSource;

public final class ArticleSectionStateMapper implements Function {
    public static final ArticleSectionStateMapper INSTANCE = new ArticleSectionStateMapper();

    @Override
    public final Object apply(Object it) {
        return ((ArticleSectionPageDataSource) it).state;
    }
}
