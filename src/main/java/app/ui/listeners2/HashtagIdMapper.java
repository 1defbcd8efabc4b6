/*
 * Supplies a Hashtag's id as the identity key for IdDiffCallback list diffing; the one stateless
 * instance is shared.
 */
package app.ui.listeners2;

import app.data.IdDiffCallback;
import galsatro.motion.cricket.data.models.Hashtag;

public final class HashtagIdMapper implements IdDiffCallback.IdExtractor {
    public static final HashtagIdMapper instance = new HashtagIdMapper();

    @Override
    public final Object extractId(Object o) {
        return ((Hashtag) o).id;
    }
}
