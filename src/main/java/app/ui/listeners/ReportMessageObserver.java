/*
 * Shows the message error, if any, on the report form's message field. Each change clears the
 * field first, so a null map or one without the message key leaves no error showing.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

public final class ReportMessageObserver implements Observer<Map<String, String>> {
    public final TextInputLayout messageField;

    public ReportMessageObserver(final TextInputLayout messageField) {
        this.messageField = messageField;
    }

    @Override
    public final void onChanged(final Map<String, String> errors) {
        this.messageField.setError(null);
        if (errors != null && errors.containsKey("message"))
            this.messageField.setError(errors.get("message"));
    }
}
