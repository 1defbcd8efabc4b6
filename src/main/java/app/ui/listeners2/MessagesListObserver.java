/*
 * Forwards each paged list emitted by an observed LiveData to the messages adapter, which updates
 * the conversation rows from it; a value that is not a PagedList throws ClassCastException.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import galsatro.motion.cricket.fragments.MessagesFragment;

public final class MessagesListObserver implements Observer {
    public final MessagesFragment.MessagesAdapter adapter;

    public MessagesListObserver(MessagesFragment.MessagesAdapter messagesAdapter) {
        this.adapter = messagesAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        adapter.submitList((PagedList) obj);
    }
}
