package app.ui.listeners2;

import galsatro.motion.cricket.fragments.NotificationsFragment;

/**
 * Callback that ignores both outcomes of the request; the fragment argument is not kept.
 */
public class NotificationsEmptyCallback implements t.f_2<p.k0> {

    public NotificationsEmptyCallback(NotificationsFragment fragment) {}

    @Override
    public void a(t.d_2<p.k0> call, Throwable t) {

    }

    @Override
    public void b(t.d_2<p.k0> call, t.y<p.k0> response) {
        if (response != null) {
            int statusCode = response.a.u;
        }
    }

}
