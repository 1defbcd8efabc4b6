/*
 * Handles a tap on a notification row by requesting that notification from the API by id.
 */
package app.ui.listeners2;

import android.view.View;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Notification;
import galsatro.motion.cricket.fragments.NotificationsFragment;

import java.util.Objects;

// Class Declaration
public final class NotificationReadClickListener implements View.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final NotificationsFragment.NotificationsAdapter adapter;
  public final Notification notification;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public NotificationReadClickListener(final NotificationsFragment.NotificationsAdapter adapter,
      final Notification notification) {
    this.adapter = adapter;
    this.notification = notification;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final View view) {
    final NotificationsFragment.NotificationsAdapter adapter = this.adapter;
    final Notification notification = this.notification;
    final NotificationsFragment fragment = adapter.fragment;
    int clipCount = NotificationsFragment.INITIAL_VALUE;
    // The null check throws at once if the adapter has no fragment, before any request is made.
    Objects.requireNonNull(fragment);
    final ApiService service = MainApplication.container.get(ApiService.class);
    // The request runs asynchronously. Its response is handled by NotificationsResponseCallback
    // with the fragment, and nothing in this method updates the row itself.
    service.getNotification(notification.id).enqueue(new NotificationsResponseCallback(fragment));
    return;
  }
}
