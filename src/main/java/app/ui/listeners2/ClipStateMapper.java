/*
 * Maps a ClipItemDataSource to its state field; one stateless instance is shared through the
 * instance field.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.ClipItemDataSource;

public final class ClipStateMapper implements Function {
    public static final ClipStateMapper instance = new ClipStateMapper();

    @Override
    public final Object apply(Object o) {
        return ((ClipItemDataSource) o).state;
    }
}
