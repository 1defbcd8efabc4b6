/*
 * Maps each SongPageSource to its state, with one shared stateless INSTANCE serving every caller.
 */
package app.ui.listeners;

import androidx.arch.core.util.Function;

import app.feed.paging.SongPageSource;

public final class SongPageStateMapper implements Function {
    public static final SongPageStateMapper INSTANCE = new SongPageStateMapper();

    @Override
    public final Object apply(Object obj) {
        return ((SongPageSource) obj).state;
    }
}
