/*
 * Carries out the choice made in the profile photo options dialog. Index 0 launches the image
 * cropper, and its result returns to the fragment. Every other index shows a blocking spinner and
 * asks the API to delete the profile photo. The delete response goes to
 * EditProfilePhotoRemoveCallback, which also receives the spinner.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.EditProfileFragment;

import java.util.Objects;

// Class Declaration
public final class PhotoOptionsClickListener implements DialogInterface.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final EditProfileFragment fragment;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public PhotoOptionsClickListener(final EditProfileFragment fragment) {
    this.fragment = fragment;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    final EditProfileFragment fragment = this.fragment;
    Objects.requireNonNull(fragment);
    if (which == 0) {
      CropImageOptions options = new CropImageOptions();
      // The crop is locked to a square with guidelines shown, and the output is resized to fit 512
      // by 512 pixels.
      options.aspectRatioX = 1;
      options.aspectRatioY = 1;
      options.fixAspectRatio = true;
      options.guidelines = CropImageView.Guidelines.ON;
      CropImageView.RequestSizeOptions resizeFit = CropImageView.RequestSizeOptions.RESIZE_FIT;
      options.outputRequestWidth = 512;
      options.outputRequestHeight = 512;
      options.outputRequestSizeOptions = resizeFit;
      Context context = fragment.requireContext();
      // validate checks the assembled options before they are packed into the intent.
      options.validate();
      Intent intent = new Intent();
      intent.setClass(context, CropImageActivity.class);
      Bundle bundle = new Bundle();
      // The extra keys are the ones CropImageActivity reads. The source is passed as null, and the
      // options travel inside the nested bundle.
      bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
      bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
      intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
      // The cropped result comes back to the fragment's onActivityResult under request code 203,
      // which the fragment must match.
      fragment.startActivityForResult(intent, 203);
    } else {
      // Any index other than 0 reaches this branch. The spinner cannot be cancelled by the user,
      // so it stays until the callback removes it.
      FragmentActivity activity = fragment.requireActivity();
      KProgressHUD progressDialog = new KProgressHUD(activity);
      progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
      progressDialog.setLabel(fragment.getString(R.string.progress_title));
      progressDialog.setCancellable(false);
      progressDialog.show();
      ApiService service = MainApplication.container.get(ApiService.class);
      service.deleteProfilePhoto().enqueue(new EditProfilePhotoRemoveCallback(fragment, progressDialog));
    }

  }
}
