package app.ui.listeners2;

import app.feed.paging.ClipItemDataSource;

import galsatro.motion.cricket.fragments.DiscoverFragment;

/**
 * Stateless and shared through INSTANCE. The input must be a ClipItemDataSource, and its state is
 * returned.
 */
public final class DiscoverItemExtractor implements c.c.a.c.a {
    public static final DiscoverItemExtractor INSTANCE = new DiscoverItemExtractor();

    public DiscoverItemExtractor() {
    }

    @Override
    public final Object apply(Object obj) {
        ClipItemDataSource source = (ClipItemDataSource) obj;
        int initialPosition = DiscoverFragment.SectionViewHolder.INITIAL_POSITION;
        return source.state;
    }
}
