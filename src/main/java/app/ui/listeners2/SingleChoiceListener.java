package app.ui.listeners2;

import android.content.DialogInterface;

/**
 * Records the chosen entry as pendingQuery and applies nothing else.
 */
public final class SingleChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settings;
    public final String[] options;

    public SingleChoiceListener(SettingsFragment settings, String[] options) {
        this.settings = settings;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into options, or this throws.
        settings.pendingQuery = options[which];
    }
}
