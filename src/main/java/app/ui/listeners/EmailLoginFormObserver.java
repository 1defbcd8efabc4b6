package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.activities.EmailLoginActivity;

public final class EmailLoginFormObserver implements Observer<Boolean> {
    public final EmailLoginActivity activity;
    public final TextInputLayout nameContainer;
    public final TextInputLayout otpContainer;
    public final View submitButton;

    public EmailLoginFormObserver(final EmailLoginActivity activity,
                                  final TextInputLayout nameContainer,
                                  final TextInputLayout otpContainer,
                                  final View submitButton) {
        this.activity = activity;
        this.nameContainer = nameContainer;
        this.otpContainer = otpContainer;
        this.submitButton = submitButton;
    }

    @Override
    public final void onChanged(final Boolean otpSent) {
        // Both Booleans are unboxed, so a null otpSent or userExists throws
        // NullPointerException.
        final Boolean userExists = this.activity.viewModel.userExists.getValue();
        // The name field shows only while the OTP is sent and the user is new. For example,
        // true/false shows it and true/true hides it.
        this.nameContainer.setVisibility(
                otpSent && !userExists
                        ? View.VISIBLE
                        : View.GONE
        );
        this.otpContainer.setVisibility(
                otpSent
                        ? View.VISIBLE
                        : View.GONE
        );
        // Focus moves to the OTP field only when the OTP is sent.
        if (otpSent)
            this.otpContainer.requestFocus();
        this.submitButton.setEnabled(otpSent);
    }
}
