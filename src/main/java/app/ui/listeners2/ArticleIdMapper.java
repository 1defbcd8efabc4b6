/*
 * Supplies an Article's id as the identity key for IdDiffCallback list diffing; the one stateless
 * instance is shared.
 */
package app.ui.listeners2;

import app.data.IdDiffCallback;
import galsatro.motion.cricket.data.models.Article;

public final class ArticleIdMapper implements IdDiffCallback.IdExtractor {
    public static final ArticleIdMapper instance = new ArticleIdMapper();

    @Override
    public final Object extractId(Object o) {
        return ((Article) o).id;
    }
}
