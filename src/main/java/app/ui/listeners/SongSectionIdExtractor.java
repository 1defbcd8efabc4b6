/*
 * Returns each SongSection's id for IdDiffCallback through one shared INSTANCE. Any other item
 * type fails the cast.
 */
package app.ui.listeners;

import app.data.IdDiffCallback;
import galsatro.motion.cricket.data.models.SongSection;

public final class SongSectionIdExtractor implements IdDiffCallback.IdExtractor {

    public static final SongSectionIdExtractor INSTANCE = new SongSectionIdExtractor();

    @Override
    public final Object extractId(Object item) {
        SongSection songSection = (SongSection) item;
        return songSection.id;
    }
}
