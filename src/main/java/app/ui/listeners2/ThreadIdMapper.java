/*
 * Stateless shared key extractor that lets IdDiffCallback match threads by their id.
 */
package app.ui.listeners2;

import app.data.IdDiffCallback;

public final class ThreadIdMapper implements IdDiffCallback.IdExtractor {
    public static final ThreadIdMapper INSTANCE = new ThreadIdMapper();

    @Override
    public final Object extractId(Object obj) {
        // The fully qualified name is needed because a bare Thread would mean java.lang.Thread.
        return ((galsatro.motion.cricket.data.models.Thread) obj).id;
    }
}
