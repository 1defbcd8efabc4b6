package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.CommentsFragment;

// Class Declaration
public final class CommentsOpenDrawerClickListener implements View.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final CommentsFragment fragment;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public CommentsOpenDrawerClickListener(final CommentsFragment fragment) {
    this.fragment = fragment;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final View view) {
    // Opens the menu of the hosting activity. The cast assumes a MainActivity host, and
    // requireActivity throws if the fragment is detached.
    CommentsFragment fragment = this.fragment;
    ((MainActivity) fragment.requireActivity()).openMenu();
    return;
  }
}
