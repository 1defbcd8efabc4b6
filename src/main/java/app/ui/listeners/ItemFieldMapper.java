package app.ui.listeners;

import androidx.arch.core.util.Function;

import app.feed.paging.SongPageSource;

/**
 * Maps a SongPageSource to its state field. Any other input fails the cast.
 */
public final class ItemFieldMapper implements Function {
    public static final ItemFieldMapper INSTANCE = new ItemFieldMapper();

    @Override
    public final Object apply(Object obj) {
        return ((SongPageSource) obj).state;
    }
}
