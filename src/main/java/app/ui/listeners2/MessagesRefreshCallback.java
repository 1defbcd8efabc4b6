package app.ui.listeners2;

import galsatro.motion.cricket.fragments.MessagesFragment;

/**
 * Failures are ignored.
 */
public class MessagesRefreshCallback implements t.f_2<p.k0> {
    public final MessagesFragment fragment;

    public MessagesRefreshCallback(MessagesFragment fragment) {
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
        if (response != null && response.a()) {
            // A missing source skips the page refresh.
            app.feed.paging.MessageSource source = fragment.viewModel.factory.source.d();
            if (source != null) {
                source.b();
            }
            // The shared state is still marked changed when no source was held.
            fragment.sharedState.changed = true;
        }
    }
}
