package app.ui.listeners2;

import app.data.ClipPagingSource;
import galsatro.motion.cricket.data.models.Hashtag;

/**
 * Uses a hashtag's id as its key. One shared instance, with no state.
 */
public final class HashtagIdMapper implements ClipPagingSource.IdExtractor {
    public static final HashtagIdMapper instance = new HashtagIdMapper();

    @Override
    public final Object extractId(Object o) {
        return ((Hashtag) o).id;
    }
}
