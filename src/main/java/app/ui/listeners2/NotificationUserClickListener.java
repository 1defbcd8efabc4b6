/*
 * Handles a tap on the user of a notification by first passing the notification to the fragment's
 * open handler, then opening that user's profile.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Notification;
import galsatro.motion.cricket.fragments.NotificationsFragment;

// Class Declaration
public final class NotificationUserClickListener implements View.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final NotificationsFragment.NotificationsAdapter adapter;
  public final Notification notification;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public NotificationUserClickListener(final NotificationsFragment.NotificationsAdapter adapter,
      final Notification notification) {
    this.adapter = adapter;
    this.notification = notification;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final View view) {
    NotificationsFragment.NotificationsAdapter adapter = this.adapter;
    Notification notification = this.notification;
    // The open handler runs before navigation, so its work happens even though the profile screen
    // replaces the list.
    NotificationsFragment.onNotificationOpened(adapter.fragment, notification);
    Fragment fragment = adapter.fragment;
    // notification.user must be non-null here, or this line throws a NullPointerException. The
    // host activity must also be a MainActivity for the cast to succeed.
    int id = notification.user.id;
    MainActivity activity = (MainActivity) fragment.requireActivity();
    activity.openProfile(id);
    return;
  }
}
