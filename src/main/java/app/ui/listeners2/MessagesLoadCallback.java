package app.ui.listeners2;

import galsatro.motion.cricket.fragments.MessagesFragment;

/**
 * The reload runs only from the response path. Failures do nothing.
 */
public class MessagesLoadCallback implements t.f_2<p.k0> {
    public final MessagesFragment fragment;

    public MessagesLoadCallback(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(t.d_2<p.k0> call, Throwable t) {
    }

    @Override
    public void b(t.d_2<p.k0> call, t.y<p.k0> response) {
        if (response != null) {
            int code = response.a.u;
        }
        // A null response never leads to a reload.
        if (response != null && response.a()) {
            MessagesFragment fragment = this.fragment;
            int initialValue = MessagesFragment.INITIAL_VALUE;
            fragment.reloadMessages();
        }
    }
}
