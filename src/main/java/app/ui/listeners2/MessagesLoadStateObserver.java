package app.ui.listeners2;

import androidx.lifecycle.Observer;

import galsatro.motion.cricket.fragments.MessagesFragment;

/**
 * Forwards each emitted page list to the messages adapter; the cast requires the LiveData to carry
 * that type.
 */
public final class MessagesLoadStateObserver implements Observer {
    public final MessagesFragment.MessagesAdapter adapter;

    public MessagesLoadStateObserver(MessagesFragment.MessagesAdapter messagesAdapter) {
        this.adapter = messagesAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        c.x.h0 pagedAdapter = this.adapter;
        pagedAdapter.a_4.f((c.x.b0) obj);
    }
}
