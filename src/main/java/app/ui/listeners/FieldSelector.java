package app.ui.listeners;

import androidx.arch.core.util.Function;

import app.feed.paging.SongSectionPageSource;

/**
 * Shared stateless instance that maps a SongSectionPageSource to its state.
 */
public final class FieldSelector implements Function {
    public final static FieldSelector instance = new FieldSelector();

    @Override
    public Object apply(Object oSrc) {
        // Any other input type throws ClassCastException.
        final SongSectionPageSource source = (SongSectionPageSource) oSrc;

        return source.state;
    }
}
