/*
 * Uploads the chosen verification document as a multipart request while a blocking spinner covers
 * the screen. Without a chosen document it only shows a toast.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.RequestVerificationFragment;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

// Class Declaration
public final class UploadDocumentClickListener implements View.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final RequestVerificationFragment fragment;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public UploadDocumentClickListener(final RequestVerificationFragment fragment) {
    this.fragment = fragment;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final View view) {
    RequestVerificationFragment fragment = this.fragment;
    // The document in the view model is a File. Nothing is sent while it is null.
    if (fragment.viewModel.document != null) {
      FragmentActivity activity = fragment.requireActivity();
      KProgressHUD progressDialog = new KProgressHUD(activity);
      progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
      progressDialog.setLabel(fragment.getString(R.string.progress_title));
      progressDialog.setCancellable(false);
      progressDialog.show();
      ApiService service = MainApplication.container.get(ApiService.class);
      // The file is streamed as the request body, and the media type is passed as null.
      RequestBody body = RequestBody.create(fragment.viewModel.document, null);
      // The form field is named "document" and carries the file's own name.
      // RequestVerificationCallback receives the spinner along with the fragment.
      service.submitVerification(
          MultipartBody.Part.createFormData("document", fragment.viewModel.document.getName(), body))
          .enqueue(new RequestVerificationCallback(fragment, progressDialog));
    } else {
      // A duration of 0 equals Toast.LENGTH_SHORT.
      Toast.makeText(fragment.requireContext(), R.string.error_choose_file, 0).show();
    }
  }
}
