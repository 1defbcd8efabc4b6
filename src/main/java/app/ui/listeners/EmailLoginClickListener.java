package app.ui.listeners;

import android.view.View;

import app.api.ApiService;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.EmailLoginActivity;

public final class EmailLoginClickListener implements View.OnClickListener {
    public final EmailLoginActivity activity;

    @Override
    public final void onClick(View v) {
        // Old errors are cleared first, so stale messages do not stay up during a retry.
        activity.viewModel.errors.j(null);

        e.s.a.e_2 progressDialog = new e.s.a.e_2(activity);
        progressDialog.e(e.s.a.e_2.b_2.SPIN_INDETERMINATE);
        progressDialog.d(activity.getString(R.string.progress_title));
        progressDialog.c(false);
        progressDialog.f();

        ApiService service = MainApplication.apiClient.a(ApiService.class);
        EmailLoginActivity.LoginViewModel model = activity.viewModel;
        // Phone, OTP and email are read from the view model at click time, not when the listener
        // is built.
        service.loginWithEmail(model.phone, model.otp, model.email)
                .a0(new TokenCallback(activity, progressDialog));
    }

    public EmailLoginClickListener(EmailLoginActivity activity) {
        this.activity = activity;
    }
}
