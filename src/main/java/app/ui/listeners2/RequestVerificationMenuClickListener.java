package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.RequestVerificationFragment;

// Class Declaration
public final class RequestVerificationMenuClickListener implements View.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final RequestVerificationFragment fragment;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public RequestVerificationMenuClickListener(final RequestVerificationFragment fragment) {
    // Opens the menu of the hosting activity. The cast assumes a MainActivity host; any other
    // host throws ClassCastException, and a detached fragment makes requireActivity throw.
    this.fragment = fragment;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final View view) {
    ((MainActivity) this.fragment.requireActivity()).openMenu();
  }
}
