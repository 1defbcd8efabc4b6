/*
 * Supplies the sticker id as the key an IdDiffCallback uses to match list items.
 */
package app.ui.listeners2;

import app.data.IdDiffCallback;

import galsatro.motion.cricket.data.models.Sticker;

/**
 * Stickers are told apart by their id.
 */
public final class StickerIdMapper implements IdDiffCallback.IdExtractor {
    /**
     * Stateless, so one shared instance serves.
     */
    public static final StickerIdMapper INSTANCE = new StickerIdMapper();

    @Override
    public final Object extractId(Object obj) {
        return ((Sticker) obj).id;
    }
}
