/*
 * Opens a document picker for the verification request and routes the chosen file back to the
 * fragment.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import galsatro.motion.cricket.fragments.RequestVerificationFragment;

// Class Declaration
public final class PickDocumentClickListener implements View.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final RequestVerificationFragment fragment;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public PickDocumentClickListener(final RequestVerificationFragment fragment) {
    this.fragment = fragment;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final View view) {
    Fragment fragment = this.fragment;
    // Only PDF, PNG and JPEG are offered. JPEG is listed under both image/jpeg and image/jpg, so
    // files labelled with either type are accepted.
    String[] mimeTypes = {"application/pdf", "image/png", "image/jpeg", "image/jpg"};
    Context context = fragment.requireContext();
    Intent intent = AppUtils.createDocumentPickerIntent(context, mimeTypes);
    // The result arrives in the fragment's onActivityResult under request code 60604, so both
    // places must use the same number.
    fragment.startActivityForResult(intent, 60604);
    return;
  }
}
