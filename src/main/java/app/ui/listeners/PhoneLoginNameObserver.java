/*
 * Shows the name input only when an OTP has been sent and the observed user-exists flag is false,
 * and hides it otherwise.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.activities.PhoneLoginServerActivity;

public final class PhoneLoginNameObserver implements Observer {
    public final PhoneLoginServerActivity activity;
    public final TextInputLayout nameLayout;

    @Override
    public final void onChanged(Object t) {
        // otpSent must hold a non-null value here or the unboxing fails. For example, otpSent true
        // with t false gives VISIBLE.
        boolean isVisible = activity.viewModel.otpSent.getValue().booleanValue() && !((Boolean) t).booleanValue();
        nameLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public PhoneLoginNameObserver(PhoneLoginServerActivity activity, TextInputLayout nameLayout) {
        this.activity = activity;
        this.nameLayout = nameLayout;
    }
}
