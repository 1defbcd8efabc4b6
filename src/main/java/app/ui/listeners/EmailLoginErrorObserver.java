/*
 * Shows field errors on the email login form from an observed map of field key to message. Each
 * change first clears all three fields, then sets the message for each key present: email, otp or
 * name. An error missing from a newer map therefore disappears from its field.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

public final class EmailLoginErrorObserver implements Observer<Map<String, String>> {
    public final TextInputLayout emailField;
    public final TextInputLayout otpField;
    public final TextInputLayout nameField;

    public EmailLoginErrorObserver(final TextInputLayout emailField, final TextInputLayout otpField, final TextInputLayout nameField) {
        this.emailField = emailField;
        this.otpField = otpField;
        this.nameField = nameField;
    }

    @Override
    public final void onChanged(final Map<String, String> errors) {
        this.emailField.setError(null);
        this.otpField.setError(null);
        this.nameField.setError(null);
        // A null map leaves all three fields cleared, and keys other than the three are ignored.
        if (errors != null) {
            if (errors.containsKey("email"))
                this.emailField.setError(errors.get("email"));
            if (errors.containsKey("otp"))
                this.otpField.setError(errors.get("otp"));
            if (errors.containsKey("name"))
                this.nameField.setError(errors.get("name"));
        }
    }
}
