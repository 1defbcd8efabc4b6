/*
 * Dialog button handler that cancels whichever dialog it is attached to; it keeps no state, so one
 * shared INSTANCE serves every dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    public CancelClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int value = SettingsFragment.NO_SETTING;
        dialog.cancel();
    }
}
