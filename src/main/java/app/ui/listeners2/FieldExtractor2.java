package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.HashtagSource;

/**
 * Stateless, so the shared INSTANCE serves every caller. The input must be a HashtagSource.
 */
public final class FieldExtractor2 implements Function {
    public static final FieldExtractor2 INSTANCE = new FieldExtractor2();

    public FieldExtractor2() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((HashtagSource) obj).loadState;
    }
}
