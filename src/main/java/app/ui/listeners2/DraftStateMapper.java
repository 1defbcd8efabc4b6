/*
 * Shared function that DraftGridViewModel passes to Transformations.switchMap, mapping each
 * DraftSource to its loadState LiveData. Any other input throws ClassCastException.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.DraftSource;

public final class DraftStateMapper implements Function {
    public static final app.ui.listeners2.DraftStateMapper INSTANCE = new app.ui.listeners2.DraftStateMapper();

    @Override
    public final Object apply(Object obj) {
        return ((DraftSource) obj).loadState;
    }
}
