package app.ui.listeners2;

import galsatro.motion.cricket.data.entities.Draft;

import app.data.IdDiffCallback;

/**
 * Keys drafts by their id for IdDiffCallback. The instance is stateless and shared.
 */
public final class DraftIdMapper implements IdDiffCallback.IdExtractor {
    public static final DraftIdMapper INSTANCE = new DraftIdMapper();

    @Override
    public final Object extractId(Object obj) {
        return ((Draft) obj).id;
    }
}
