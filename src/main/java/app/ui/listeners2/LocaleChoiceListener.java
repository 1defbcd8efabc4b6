package app.ui.listeners2;

import android.content.DialogInterface;

/**
 * Records the chosen entry as pendingLocale and applies nothing else.
 */
public final class LocaleChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final String[] localeCodes;

    public LocaleChoiceListener(SettingsFragment fragment, String[] localeCodes) {
        this.fragment = fragment;
        this.localeCodes = localeCodes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into localeCodes, or this throws.
        fragment.pendingLocale = localeCodes[which];
    }
}
