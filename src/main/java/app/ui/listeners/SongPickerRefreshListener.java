package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.paging.SongPageSource;
import galsatro.motion.cricket.activities.SongPickerActivity;

public final class SongPickerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SongPickerActivity activity;

    @Override
    public final void onRefresh() {
        // Swipe refresh reloads the current source; before one exists the swipe does nothing here.
        c.x.d_2 source = (SongPageSource) activity.viewModel.sourceFactory.source.d();
        if (source != null) {
            source.b();
        }
    }

    public SongPickerRefreshListener(SongPickerActivity activity) {
        this.activity = activity;
    }
}
