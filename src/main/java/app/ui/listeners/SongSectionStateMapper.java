/*
 * Maps a SongSectionPageSource to its state field through the one shared instance. Any other input
 * fails the cast.
 */
package app.ui.listeners;

import androidx.arch.core.util.Function;

import app.feed.paging.SongSectionPageSource;

public final class SongSectionStateMapper implements Function {
    public final static SongSectionStateMapper instance = new SongSectionStateMapper();

    @Override
    public Object apply(Object o) {
        final SongSectionPageSource source = (SongSectionPageSource) o;

        return source.state;
    }
}
