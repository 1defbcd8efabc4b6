/*
 * Handles a tap on the email login button: it clears earlier errors, shows a blocking spinner and
 * sends the email, OTP and name from the activity's view model to ApiService.loginWithEmail. The
 * call is enqueued to run asynchronously, and its result goes to an EmailLoginCallback that is
 * given both the activity and the spinner.
 */
package app.ui.listeners;

import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.api.ApiService;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.EmailLoginActivity;

public final class EmailLoginClickListener implements View.OnClickListener {
    public final EmailLoginActivity activity;

    @Override
    public final void onClick(View v) {
        // Posting null clears any errors left from a previous attempt before the new request
        // starts.
        activity.viewModel.errors.postValue(null);

        KProgressHUD progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(activity.getString(R.string.progress_title));
        progressDialog.setCancellable(false);
        progressDialog.show();

        ApiService service = MainApplication.container.get(ApiService.class);
        EmailLoginActivity.LoginViewModel model = activity.viewModel;
        // Email, OTP and name are read from the view model at click time, not when the listener
        // is built.
        service.loginWithEmail(model.email, model.otp, model.name)
                .enqueue(new EmailLoginCallback(activity, progressDialog));
    }

    public EmailLoginClickListener(EmailLoginActivity activity) {
        this.activity = activity;
    }
}
