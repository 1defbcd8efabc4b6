/*
 * Shared function that maps a ClipItemDataSource to its state field, in the same way
 * DraftStateMapper does for drafts.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.ClipItemDataSource;

import galsatro.motion.cricket.fragments.DiscoverFragment;

public final class DiscoverClipStateMapper implements Function {
    public static final DiscoverClipStateMapper INSTANCE = new DiscoverClipStateMapper();

    public DiscoverClipStateMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        // The cast throws ClassCastException for any input that is not a ClipItemDataSource.
        ClipItemDataSource source = (ClipItemDataSource) obj;
        int initialPosition = DiscoverFragment.SectionViewHolder.initialPosition;
        return source.state;
    }
}
