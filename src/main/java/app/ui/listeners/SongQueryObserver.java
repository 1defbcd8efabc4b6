package app.ui.listeners;

import app.feed.paging.SongPageSource;
import galsatro.motion.cricket.activities.SongPickerActivity;

/**
 * Pushes a new search query into the song source factory and reloads the current source if one
 * exists.
 */
public final class SongQueryObserver implements c.s.u {
    public final SongPickerActivity activity;

    @Override
    public final void onChanged(Object t) {
        SongPageSource.Factory factory = activity.viewModel.sourceFactory;
        factory.query = (String) t;
        // Reload the current page source with the new query
        c.x.d_2 source = (SongPageSource) factory.source.d();
        // Before any source exists there is nothing to reload; the query stays on the factory.
        if (source != null) {
            source.b();
        }
    }

    public SongQueryObserver(SongPickerActivity activity) {
        this.activity = activity;
    }
}
