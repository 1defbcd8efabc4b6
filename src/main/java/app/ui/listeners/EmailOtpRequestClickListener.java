/*
 * Starts the email one-time code request for the address held in the view model. It first clears
 * errors left from an earlier attempt and shows a spinner, which EmailOtpRequestCallback dismisses
 * when the reply or failure arrives.
 */
package app.ui.listeners;

import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.EmailLoginActivity;

public final class EmailOtpRequestClickListener implements View.OnClickListener {
    public final EmailLoginActivity activity;

    public EmailOtpRequestClickListener(final EmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // postValue applies the cleared errors later on the main thread, not at once.
        this.activity.viewModel.errors.postValue(null);
        // The progress dialog is non-cancellable and is handed only to EmailOtpRequestCallback.
        KProgressHUD dialog = new KProgressHUD(this.activity);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setLabel(this.activity.getString(R.string.progress_title));
        dialog.setCancellable(false);
        dialog.show();
        MainApplication.container.get(ApiService.class)
                .requestEmailOtp(this.activity.viewModel.email)
                .enqueue(new EmailOtpRequestCallback(this.activity, dialog));
    }
}
