package app.ui.listeners;

import app.feed.paging.SongPageSource;
import galsatro.motion.cricket.activities.SongPickerActivity;

import java.util.List;

/**
 * Pushes a new id list into the song source factory and reloads the current source if one exists.
 */
public final class SongListObserver2 implements c.s.u {
    public final SongPickerActivity activity;

    @Override
    public final void onChanged(Object t) {
        SongPageSource.Factory factory = activity.viewModel.sourceFactory;
        factory.ids = (List) t;
        // Reload the current page source with the new list
        c.x.d_2 source = (SongPageSource) factory.source.d();
        // Before any source exists there is nothing to reload; the ids stay on the factory.
        if (source != null) {
            source.b();
        }
    }

    public SongListObserver2(SongPickerActivity activity) {
        this.activity = activity;
    }
}
