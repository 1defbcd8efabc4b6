package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.CommentSource;

/**
 * Maps a CommentSource to its loadState; other inputs fail the cast.
 */
public final class FieldExtractor4 implements Function {
    public static final FieldExtractor4 INSTANCE = new FieldExtractor4();

    @Override
    public final Object apply(Object it) {
        return ((CommentSource) it).loadState;
    }
}
