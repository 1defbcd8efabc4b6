package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import galsatro.motion.cricket.activities.SongPickerActivity;

/**
 * Forwards each emitted value to the adapter's submitList as a PagedList. Any other type fails the
 * cast.
 */
public final class SongSectionListObserver implements Observer {

    public final SongPickerActivity.SectionAdapter adapter;

    public SongSectionListObserver(SongPickerActivity.SectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object o) {
        //noinspection unchecked
        adapter.submitList((PagedList) o);
    }
}
