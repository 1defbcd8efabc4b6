package app.ui.listeners2;

import android.view.View;

// Class Declaration
public final class FollowButtonClickListener2 implements View.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final UserViewModel viewModel;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public FollowButtonClickListener2(final UserViewModel viewModel) {
    this.viewModel = viewModel;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final View view) {
    UserViewModel state = this.viewModel;
    // Following applies only to a logged-in user on another user's entry. Guests and one's own
    // entry fall through to the profile.
    if (state.session.isLoggedIn() && !state.item.user.me) {
      // An already-followed user also opens the profile, so a tap never unfollows.
      if (!state.item.user.followed()) {
        state.follow();
        return;
      }
    }
    state.openProfile();
    return;
  }
}
