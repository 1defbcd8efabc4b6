/*
 * Dialog button handler that cancels whichever dialog it is attached to; it keeps no state, so the
 * one shared INSTANCE serves every dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public static final CancelDialogClickListener INSTANCE = new CancelDialogClickListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
