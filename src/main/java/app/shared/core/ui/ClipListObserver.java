package app.shared.core.ui;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import galsatro.motion.cricket.data.models.Clip;

/**
 * Hands each page list of clips to the adapter that shows them.
 */
public final class ClipListObserver implements Observer<PagedList<Clip>> {
    public final PagedListAdapter<Clip, ?> adapter;

    public ClipListObserver(PagedListAdapter<Clip, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(PagedList<Clip> clips) {
        adapter.submitList(clips);
    }
}
