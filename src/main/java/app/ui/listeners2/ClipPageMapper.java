package app.ui.listeners2;

import app.feed.paging.ClipItemDataSource;

/**
 * Maps a clip data source to its state. One shared instance.
 */
public final class ClipPageMapper implements c.c.a.c.a {
    public static final ClipPageMapper instance = new ClipPageMapper();

    @Override
    public final Object apply(Object o) {
        return ((ClipItemDataSource) o).state;
    }
}
