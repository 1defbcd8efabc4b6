/*
 * Click handler for the notifications screen's retry control. It only delegates to the fragment's
 * retry method.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.fragments.NotificationsFragment;

public final class NotificationsRetryClickListener implements View.OnClickListener {
    public final NotificationsFragment fragment;

    public NotificationsRetryClickListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.retry();
    }
}
