package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.activities.PhoneLoginServerActivity;

/**
 * Updates the login form each time the observed Boolean changes.
 */
final public class PhoneLoginFormObserver implements Observer {
    public final PhoneLoginServerActivity owner;
    public final TextInputLayout nameLayout;
    public final TextInputLayout otpLayout;
    public final View submitView;

    public PhoneLoginFormObserver(PhoneLoginServerActivity owner, TextInputLayout nameLayout, TextInputLayout otpLayout, View submitView) {
        this.owner = owner;
        this.nameLayout = nameLayout;
        this.otpLayout = otpLayout;
        this.submitView = submitView;
    }

    @Override
    public void onChanged(Object o) {
        // userExists is read at the moment of each change. A later change to it alone does not
        // re-run this method.
        final Boolean otpSent = (Boolean) o;
        final Boolean userExists = this.owner.viewModel.userExists.getValue();

        // The name field needs the OTP sent and a user not yet known. The OTP field
        // below needs only the OTP to be sent.
        this.nameLayout.setVisibility(otpSent && !userExists ? View.VISIBLE : View.GONE);
        this.otpLayout.setVisibility(otpSent ? View.VISIBLE : View.GONE);

        // Moves focus to the OTP field only when the OTP is sent.
        if (otpSent) this.otpLayout.requestFocus();

        this.submitView.setEnabled(otpSent);
    }
}
