/*
 * Stateless shared extractor that gives a Song's id as the diff key; any other object type throws
 * ClassCastException.
 */
package app.ui.listeners;

import galsatro.motion.cricket.data.models.Song;

import app.data.IdDiffCallback;

public final class SongIdExtractor implements IdDiffCallback.IdExtractor {
    public static final SongIdExtractor INSTANCE = new SongIdExtractor();

    @Override
    public final Object extractId(Object obj) {
        return ((Song) obj).id;
    }
}
