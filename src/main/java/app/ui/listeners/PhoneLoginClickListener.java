/*
 * On click, clears errors, shows a spinner that cannot be cancelled, and sends the country code,
 * phone, code and name to the login endpoint; the request runs asynchronously, and
 * PhoneLoginCallback receives both the result and the spinner.
 */
package app.ui.listeners;

import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginServerActivity;

/**
 * Logs in with the number, the code the server sent and, for a new user, the name.
 */
public final class PhoneLoginClickListener implements View.OnClickListener {
    public final PhoneLoginServerActivity activity;

    public PhoneLoginClickListener(PhoneLoginServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.viewModel.errors.postValue(null);
        KProgressHUD progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(activity.getString(R.string.progress_title));
        // Not cancellable, so the user cannot back out while the request is pending.
        progressDialog.setCancellable(false);
        progressDialog.show();
        PhoneLoginServerActivity.PhoneLoginViewModel model = activity.viewModel;
        // The country code goes out as text through String.valueOf, and onClick returns before any
        // response arrives.
        MainApplication.container.get(ApiService.class)
                .loginWithPhone(String.valueOf(model.countryCode), model.phone, model.otp, model.name)
                .enqueue(new PhoneLoginCallback(activity, progressDialog));
    }
}
