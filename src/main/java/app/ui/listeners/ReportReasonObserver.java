/*
 * Sets or clears the error under the report's reason field each time the error map changes.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

/**
 * Shows the server's error for the report's reason, or none.
 */
public final class ReportReasonObserver implements Observer<Map<String, String>> {
    public final TextInputLayout reasonField;

    public ReportReasonObserver(TextInputLayout reasonField) {
        this.reasonField = reasonField;
    }

    @Override
    public final void onChanged(Map<String, String> errors) {
        // A null map and a map without "reason" both pass null, which clears the error.
        reasonField.setError(errors == null ? null : errors.get("reason"));
    }
}
