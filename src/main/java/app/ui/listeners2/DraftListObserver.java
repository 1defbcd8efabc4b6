package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import galsatro.motion.cricket.data.entities.Draft;

/**
 * Hands each new page list of drafts to the grid's adapter.
 */
public final class DraftListObserver implements Observer<PagedList<Draft>> {
    public final DraftGridFragment.DraftAdapter adapter;

    public DraftListObserver(DraftGridFragment.DraftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(PagedList<Draft> drafts) {
        adapter.submitList(drafts);
    }
}
