/*
 * Handles a click on a user row by picking one of the presenter's two actions. A signed-in viewer
 * tapping another user they do not yet follow follows that user; being signed out, on one's own
 * row, or already following opens the profile instead.
 */
package app.ui.listeners2;

import android.view.View;

// Class Declaration
public final class UserRowFollowClickListener implements View.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final UserRowPresenter viewModel;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public UserRowFollowClickListener(final UserRowPresenter viewModel) {
    this.viewModel = viewModel;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final View view) {
    UserRowPresenter viewModel = this.viewModel;
    if (viewModel.session.isLoggedIn() && !viewModel.item.user.me) {
      // This check is nested, so an already followed user falls through to the profile as well.
      if (!viewModel.item.user.followed()) {
        viewModel.follow();
        return;
      }
    }
    viewModel.openProfile();
    return;
  }
}
