/*
 * On click, clears errors, shows a spinner that cannot be cancelled and requests a code for the
 * country code and phone; PhoneOtpRequestCallback dismisses the spinner on every outcome and, on
 * success, posts userExists and sets otpSent to true.
 */
package app.ui.listeners;

import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginServerActivity;

/**
 * Asks the server to send a one-time code to the number in the form.
 */
public final class PhoneOtpRequestClickListener implements View.OnClickListener {
    public final PhoneLoginServerActivity activity;

    public PhoneOtpRequestClickListener(PhoneLoginServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clearing first keeps stale field errors from an earlier attempt off the form.
        activity.viewModel.errors.postValue(null);
        KProgressHUD progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(activity.getString(R.string.progress_title));
        progressDialog.setCancellable(false);
        progressDialog.show();
        PhoneLoginServerActivity.PhoneLoginViewModel model = activity.viewModel;
        // The call is asynchronous, so the form changes only when the callback posts its results.
        MainApplication.container.get(ApiService.class)
                .requestPhoneOtp(String.valueOf(model.countryCode), model.phone)
                .enqueue(new PhoneOtpRequestCallback(activity, progressDialog));
    }
}
