/*
 * Opens a conversation's messages when a row in the threads list is clicked. The MainActivity is
 * reached through the adapter's fragment. Navigation arguments are built from the thread: "@" plus
 * the thread user's username as the title, and the thread id. The navigation goes through the
 * activity's NavController. A host that is not a MainActivity throws ClassCastException, and a
 * detached fragment makes requireActivity throw.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.MessagesDirections;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.ThreadsFragment;

import java.util.Objects;

// Class Declaration
public final class ThreadClickListener implements View.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final ThreadsFragment.ThreadsAdapter adapter;
  /**
   * The thread whose row this listener serves; its user and id are read on each click, not when
   * the listener is built.
   */
  public final galsatro.motion.cricket.data.models.Thread thread;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public ThreadClickListener(final ThreadsFragment.ThreadsAdapter adapter,
      final galsatro.motion.cricket.data.models.Thread thread) {
    this.adapter = adapter;
    this.thread = thread;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final View view) {
    ThreadsFragment.ThreadsAdapter adapter = this.adapter;
    galsatro.motion.cricket.data.models.Thread thread = this.thread;
    Fragment fragment = adapter.fragment;
    MainActivity activity = (MainActivity) fragment.requireActivity();
    // For example, username "sam" gives the title "@sam", and a null username gives "@null". A
    // null thread.user throws NullPointerException before navigation.
    String title = "@" + thread.user.username;
    int id = thread.id;
    Objects.requireNonNull(activity);
    MessagesDirections args = new MessagesDirections(title, id, null);
    activity.getNavController().navigate(args);
    return;
  }
}
