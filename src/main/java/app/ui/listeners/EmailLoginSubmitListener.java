package app.ui.listeners;

import android.view.View;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.EmailLoginActivity;

import e.s.a.e_2;

public final class EmailLoginSubmitListener implements View.OnClickListener {
    public final EmailLoginActivity activity;

    public EmailLoginSubmitListener(final EmailLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Each click passes the email to requestEmailOtp exactly as held in the view model.
     */
    @Override
    public final void onClick(final View view) {
        this.activity.viewModel.errors.j(null);
        // The progress dialog is non-cancellable and is handed only to EmailExistsCallback.
        e_2 dialog = new e_2(this.activity);
        dialog.e(e_2.b_2.SPIN_INDETERMINATE);
        dialog.d(this.activity.getString(R.string.progress_title));
        dialog.c(false);
        dialog.f();
        MainApplication.container.get(ApiService.class)
                .requestEmailOtp(this.activity.viewModel.email)
                .enqueue(new EmailExistsCallback(this.activity, dialog));
    }
}
