/*
 * Applies a new search query to the song picker. It stores the string on the shared data source
 * factory, then invalidates the current source so the list reloads.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;

import app.feed.paging.SongPageSource;
import galsatro.motion.cricket.activities.SongPickerActivity;

public final class SongQueryObserver implements Observer {
    public final SongPickerActivity activity;

    @Override
    public final void onChanged(Object t) {
        SongPageSource.SongPageSourceFactory factory = activity.viewModel.songDataSourceFactory;
        // This is set before invalidation so that any source created by the reload can see the new
        // query.
        factory.query = (String) t;
        // Reload the current page source with the new query
        DataSource source = factory.sourceLiveData.getValue();
        if (source != null) {
            source.invalidate();
        }
    }

    public SongQueryObserver(SongPickerActivity activity) {
        this.activity = activity;
    }
}
