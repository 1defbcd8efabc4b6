/*
 * Passes each paged list emitted for the news screen straight to the section adapter through
 * submitList; a null value is passed on as well.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import galsatro.motion.cricket.fragments.NewsFragment;

public final class NewsListObserver implements Observer {
    public final NewsFragment.SectionAdapter adapter;

    public NewsListObserver(NewsFragment.SectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object o) {
        adapter.submitList((PagedList) o);
    }
}
