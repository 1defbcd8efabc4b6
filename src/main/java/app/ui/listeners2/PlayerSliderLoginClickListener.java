/*
 * Login button handler on the player slider. It asks the hosting MainActivity to show the login
 * screen; another host throws ClassCastException.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.PlayerSliderFragment;

public final class PlayerSliderLoginClickListener implements View.OnClickListener {

  public final PlayerSliderFragment fragment;

  public PlayerSliderLoginClickListener(PlayerSliderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ((MainActivity) fragment.requireActivity()).showLogin();
  }
}
