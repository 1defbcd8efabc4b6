/*
 * Stateless singleton that gives ID-based diffing an item's identity by casting it to
 * ArticleSection and returning its id field.
 */
package app.ui.listeners2;

import galsatro.motion.cricket.data.models.ArticleSection;

import app.data.IdDiffCallback;

public final class ArticleSectionIdMapper implements IdDiffCallback.IdExtractor {
    public static final ArticleSectionIdMapper INSTANCE = new ArticleSectionIdMapper();

    @Override
    public final Object extractId(Object obj) {
        // Any item that is not an ArticleSection throws ClassCastException here.
        return ((ArticleSection) obj).id;
    }
}
