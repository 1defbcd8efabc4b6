/*
 * Maps a HashtagSource to its loadState field through the shared INSTANCE; null input throws
 * NullPointerException and other types throw ClassCastException.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.HashtagSource;

public final class HashtagStateMapper implements Function {
    public static final HashtagStateMapper INSTANCE = new HashtagStateMapper();

    public HashtagStateMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((HashtagSource) obj).loadState;
    }
}
