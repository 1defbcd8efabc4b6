package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import galsatro.motion.cricket.fragments.ThreadsFragment;

public final class ThreadsListObserver implements Observer {

    public final ThreadsFragment.ThreadsAdapter holder;

    public ThreadsListObserver(ThreadsFragment.ThreadsAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(Object value) {
        PagedListAdapter adapter = holder;
        PagedList list = (PagedList) value;
        // Every list emitted for the threads replaces the adapter's current one through submitList.
        adapter.submitList(list);
    }

}
