/*
 * Forwards each paged list of comments emitted by the LiveData to the comments adapter.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import galsatro.motion.cricket.fragments.CommentsFragment;

public final class CommentsListObserver implements Observer {

    public final CommentsFragment.CommentsAdapter holder;

    public CommentsListObserver(CommentsFragment.CommentsAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(Object value) {
        PagedListAdapter adapter = holder;
        // The emitted value is cast unchecked, so anything other than a PagedList throws
        // ClassCastException.
        PagedList list = (PagedList) value;
        // Every list emitted for the comments replaces the adapter's current one through submitList.
        adapter.submitList(list);
    }

}
