package app.ui.listeners2;

import android.view.View;

import androidx.appcompat.app.AlertController;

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
    // A new dialog and options listener are built on every click.
    final c.b.b.h_2.a builder = new e.o.b.e.m.b_2(fragment.requireContext());
    PhotoOptionsClickListener listener = new PhotoOptionsClickListener(fragment);
    AlertController.b_2 params = builder.a_4;
    // Item order in photo_options must match PhotoOptionsClickListener: index 0 crops a new photo,
    // and any other index removes the current one.
    params.m = params.a.getResources().getTextArray(R.array.photo_options);
    builder.a_4.o = listener;
    builder.e();
    return;
  }
}
