/*
 * Handles a tap on a notification's clip. It first runs the same openNotification step as a row
 * tap, then opens the linked clip in MainActivity by its id.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Notification;
import galsatro.motion.cricket.fragments.NotificationsFragment;

public final class NotificationClipClickListener implements View.OnClickListener {
    public final NotificationsFragment.NotificationsAdapter adapter;

    public final Notification notification;

    public NotificationClipClickListener(NotificationsFragment.NotificationsAdapter notificationsAdapter, Notification notification) {
        this.adapter = notificationsAdapter;
        this.notification = notification;
    }

    @Override
    public final void onClick(View v) {
        NotificationsFragment.NotificationsAdapter notificationsAdapter = this.adapter;
        // Runs before openClip, so a tap on the clip gets the same notification handling as a tap
        // on the row.
        NotificationsFragment.openNotification(notificationsAdapter.fragment, notification);
        Fragment fragment = notificationsAdapter.fragment;
        // Requires the notification to carry a clip; a null clip throws NullPointerException after
        // openNotification has already run.
        int id = notification.clip.id;
        ((MainActivity) fragment.requireActivity()).openClip(id, null);
    }
}
