/*
 * Handles swipe-to-refresh in the song picker by invalidating the current paging data source,
 * which makes the paging library build a new source and reload the list.
 */
package app.ui.listeners;

import androidx.paging.DataSource;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import galsatro.motion.cricket.activities.SongPickerActivity;

public final class SongPickerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SongPickerActivity activity;

    @Override
    public final void onRefresh() {
        DataSource source = activity.viewModel.songDataSourceFactory.sourceLiveData.getValue();
        // When no source has been published yet, there is nothing to reload.
        if (source != null) {
            source.invalidate();
        }
    }

    public SongPickerRefreshListener(SongPickerActivity activity) {
        this.activity = activity;
    }
}
