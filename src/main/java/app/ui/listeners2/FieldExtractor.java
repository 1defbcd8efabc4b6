package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.ClipSectionSource;

/**
 * Maps a ClipSectionSource to its loadState; the shared instance holds no state.
 */
public final class FieldExtractor implements Function {
    public static final FieldExtractor instance = new FieldExtractor();

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        return ((ClipSectionSource) obj).loadState;
    }
}
