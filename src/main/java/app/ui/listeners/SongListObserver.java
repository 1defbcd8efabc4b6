package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import galsatro.motion.cricket.activities.SongPickerActivity;

/**
 * Forwards each emitted value to the adapter's submitList as a PagedList. Any other type fails the
 * cast.
 */
public final class SongListObserver implements Observer {

    public final SongPickerActivity.SongAdapter adapter;

    public SongListObserver(SongPickerActivity.SongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object o) {
        //noinspection unchecked
        adapter.submitList((PagedList) o);
    }
}
