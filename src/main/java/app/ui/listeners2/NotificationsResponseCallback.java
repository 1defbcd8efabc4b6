package app.ui.listeners2;

import app.feed.paging.NotificationSource;

import galsatro.motion.cricket.fragments.NotificationsFragment;

/**
 * Only a successful response triggers a reload; failures are ignored.
 */
public class NotificationsResponseCallback implements t.f_2<p.k0> {

    public final NotificationsFragment fragment;

    public NotificationsResponseCallback(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(t.d_2<p.k0> call, Throwable t) {

    }

    @Override
    public void b(t.d_2<p.k0> call, t.y<p.k0> response) {
        if (response != null) {
            int statusCode = response.a.u;
        }
        if (response != null && response.a()) {
            // Reload the notifications list after a successful request
            NotificationSource notifications = (NotificationSource) fragment.viewModel.dataSourceFactory
                .sourceLiveData.d();
            // If no data source has been created yet, there is nothing to reload.
            if (notifications != null) {
                notifications.b();
            }
        }
    }

}
