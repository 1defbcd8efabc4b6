/*
 * Feeds the picker's selected section ids into the song page source factory and invalidates the
 * current source so that songs load again with the new ids.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;

import app.feed.paging.SongPageSource;
import galsatro.motion.cricket.activities.SongPickerActivity;

import java.util.List;

public final class SongSectionIdsObserver implements Observer {
    public final SongPickerActivity activity;

    @Override
    public final void onChanged(Object t) {
        SongPageSource.SongPageSourceFactory factory = activity.viewModel.songDataSourceFactory;
        factory.sectionIds = (List) t;
        // Reload the current page source with the new list
        DataSource source = factory.sourceLiveData.getValue();
        // Before any source has been emitted there is nothing to invalidate, so only the factory's
        // sectionIds field changes.
        if (source != null) {
            source.invalidate();
        }
    }

    public SongSectionIdsObserver(SongPickerActivity activity) {
        this.activity = activity;
    }
}
