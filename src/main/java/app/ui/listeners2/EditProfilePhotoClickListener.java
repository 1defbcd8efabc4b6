/*
 * Opens a dialog listing the photo options from the string array on the edit-profile screen.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.EditProfileFragment;

// Class Declaration
public final class EditProfilePhotoClickListener implements View.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final EditProfileFragment fragment;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public EditProfilePhotoClickListener(final EditProfileFragment fragment) {
    this.fragment = fragment;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final View view) {
    final EditProfileFragment fragment = this.fragment;
    final AlertDialog.Builder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
    PhotoOptionsClickListener listener = new PhotoOptionsClickListener(fragment);
    // Taps on a list item are handed to PhotoOptionsClickListener, which treats index 0 as picking
    // and cropping a new photo and any other index as deleting the current one. Reordering the
    // array would therefore swap the two actions.
    builder.setItems(R.array.photo_options, listener);
    builder.show();
    return;
  }
}
