/*
 * Observer that forwards each emitted PagedList to a DiscoverFragment section adapter. The adapter
 * diffs the new list against the one it currently shows.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import galsatro.motion.cricket.fragments.DiscoverFragment;

public final class DiscoverSectionListObserver implements Observer {
    public final DiscoverFragment.SectionAdapter adapter;

    public DiscoverSectionListObserver(DiscoverFragment.SectionAdapter sectionAdapter) {
        this.adapter = sectionAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // This is a raw Observer, so a value that is not a PagedList throws here, and null clears
        // the adapter.
        adapter.submitList((PagedList) obj);
    }
}
