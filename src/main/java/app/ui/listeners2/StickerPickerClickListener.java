/*
 * Opens the sticker picker from the comments screen, but only for a logged-in user.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.StickerPickerActivity;
import galsatro.motion.cricket.fragments.CommentsFragment;

// Class Declaration
public final class StickerPickerClickListener implements View.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final CommentsFragment fragment;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public StickerPickerClickListener(final CommentsFragment fragment) {
    this.fragment = fragment;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final View view) {
    final CommentsFragment fragment = this.fragment;
    // A logged-out user gets a short toast, and no activity is started.
    if (!fragment.activityViewModel.isLoggedIn()) {
      Toast.makeText(fragment.requireContext(), R.string.login_required_message,
          Toast.LENGTH_SHORT).show();
    } else {
      Intent intent = new Intent(fragment.requireContext(), StickerPickerActivity.class);
      // The chosen sticker comes back to the fragment's onActivityResult under request code 60608,
      // which the fragment must check.
      fragment.startActivityForResult(intent, 60608);
    }
    return;
  }
}
