/*
 * Maps a StickerPageSource to its state field through the shared INSTANCE; null input throws
 * NullPointerException and other types throw ClassCastException.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.StickerPageSource;

public final class StickerStateMapper implements Function {
    public static final app.ui.listeners2.StickerStateMapper INSTANCE = new app.ui.listeners2.StickerStateMapper();

    @Override
    public final Object apply(Object obj) {
        return ((StickerPageSource) obj).state;
    }
}
