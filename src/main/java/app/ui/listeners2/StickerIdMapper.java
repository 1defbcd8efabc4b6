package app.ui.listeners2;

import app.data.ClipPagingSource;

import galsatro.motion.cricket.data.models.Sticker;

/**
 * Stickers are told apart by their id.
 */
public final class StickerIdMapper implements ClipPagingSource.IdExtractor {
    public static final StickerIdMapper INSTANCE = new StickerIdMapper();

    @Override
    public final Object extractId(Object obj) {
        return ((Sticker) obj).id;
    }
}
