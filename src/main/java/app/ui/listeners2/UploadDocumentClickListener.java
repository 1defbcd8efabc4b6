package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.RequestVerificationFragment;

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
    // With no document chosen, only a toast appears; no dialog opens and no request is sent.
    if (fragment.viewModel.document != null) {
      c.p.c.l_2 activity = fragment.requireActivity();
      e.s.a.e_2 pDialog = new e.s.a.e_2(activity);
      pDialog.e(e.s.a.e_2.b_2.SPIN_INDETERMINATE);
      pDialog.d(fragment.getString(R.string.progress_title));
      pDialog.c(false);
      // The dialog is shown before the request and handed to the callback.
      pDialog.f();
      ApiService service = MainApplication.retrofit.a(ApiService.class);
      p.i0 body = p.i0.c(fragment.viewModel.document, null);
      // The part is named "document" and carries the chosen file's own name.
      service.requestVerification(
          p.c0.c_2.a("document", fragment.viewModel.document.getName(), body))
          .a0(new VerificationRequestCallback(fragment, pDialog));
    } else {
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(fragment.requireContext(), R.string.error_choose_file, 0).show();
    }
  }
}
