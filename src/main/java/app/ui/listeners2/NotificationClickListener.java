/*
 * Handles a tap on a notification row by passing the adapter's fragment and that notification to
 * NotificationsFragment.openNotification.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.data.models.Notification;
import galsatro.motion.cricket.fragments.NotificationsFragment;

public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationsFragment.NotificationsAdapter adapter;
    public final Notification notification;

    public NotificationClickListener(NotificationsFragment.NotificationsAdapter notificationsAdapter, Notification notification) {
        this.adapter = notificationsAdapter;
        this.notification = notification;
    }

    @Override
    public final void onClick(View v) {
        // The static helper is given the fragment explicitly because the listener holds only the
        // adapter.
        NotificationsFragment.openNotification(this.adapter.fragment, this.notification);
    }
}
