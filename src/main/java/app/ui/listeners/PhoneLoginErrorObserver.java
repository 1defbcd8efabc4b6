/*
 * Shows a map of field errors under the phone, OTP and name inputs of a login form. Each change
 * first clears all three errors, then sets the ones whose key is present.
 */
package app.ui.listeners;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

import androidx.lifecycle.Observer;

public final class PhoneLoginErrorObserver implements Observer {
    public final TextInputLayout nameLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout otpLayout;

    /**
     * The arguments come in phone, OTP, name order, unlike the order of the field declarations.
     */
    public PhoneLoginErrorObserver(TextInputLayout phoneLayout, TextInputLayout otpLayout, TextInputLayout nameLayout) {
        this.phoneLayout = phoneLayout;
        this.otpLayout = otpLayout;
        this.nameLayout = nameLayout;
    }

    @Override
    public final void onChanged(Object obj) {
        TextInputLayout otpLayout = this.otpLayout;
        TextInputLayout nameLayout = this.nameLayout;
        Map errors = (Map) obj;
        phoneLayout.setError((CharSequence) null);
        otpLayout.setError((CharSequence) null);
        nameLayout.setError((CharSequence) null);
        // A null map leaves all three fields cleared. Keys other than "phone", "otp" and "name"
        // are ignored.
        if (errors != null) {
            if (errors.containsKey("phone")) {
                phoneLayout.setError((CharSequence) errors.get("phone"));
            }
            if (errors.containsKey("otp")) {
                otpLayout.setError((CharSequence) errors.get("otp"));
            }
            if (errors.containsKey("name")) {
                nameLayout.setError((CharSequence) errors.get("name"));
            }
        }
    }
}
