package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.activities.EmailLoginActivity;

public final class EmailLoginFormObserver implements Observer<Boolean> {
    public final EmailLoginActivity activity;
    public final TextInputLayout otpContainer;
    public final TextInputLayout nameContainer;
    public final View submitButton;

    public EmailLoginFormObserver(final EmailLoginActivity activity,
                                  final TextInputLayout otpContainer,
                                  final TextInputLayout nameContainer,
                                  final View submitButton) {
        this.activity = activity;
        this.otpContainer = otpContainer;
        this.nameContainer = nameContainer;
        this.submitButton = submitButton;
    }

    @Override
    public final void onChanged(final Boolean formEntered) {
        // Both Booleans are unboxed, so a null formEntered or nameEntered throws
        // NullPointerException.
        final Boolean nameEntered = this.activity.viewModel.userExists.getValue();
        // The OTP field shows only while the form is entered and the name is not. For example,
        // true/false shows it and true/true hides it.
        this.otpContainer.setVisibility(
                formEntered && !nameEntered
                        ? View.VISIBLE
                        : View.GONE
        );
        this.nameContainer.setVisibility(
                formEntered
                        ? View.VISIBLE
                        : View.GONE
        );
        // Focus moves to the name field only when the form is entered.
        if (formEntered)
            this.nameContainer.requestFocus();
        this.submitButton.setEnabled(formEntered);
    }
}
