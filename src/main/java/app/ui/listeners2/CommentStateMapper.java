/*
 * Shared function that maps a CommentSource to its loadState field; any other input throws
 * ClassCastException.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.CommentSource;

public final class CommentStateMapper implements Function {
    public static final CommentStateMapper INSTANCE = new CommentStateMapper();

    @Override
    public final Object apply(Object it) {
        return ((CommentSource) it).loadState;
    }
}
