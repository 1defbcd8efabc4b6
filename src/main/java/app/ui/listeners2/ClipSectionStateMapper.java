/*
 * Maps a ClipSectionSource to its loadState field; one stateless instance is shared through the
 * instance field.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.ClipSectionSource;

public final class ClipSectionStateMapper implements Function {
    public static final ClipSectionStateMapper instance = new ClipSectionStateMapper();

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        return ((ClipSectionSource) obj).loadState;
    }
}
