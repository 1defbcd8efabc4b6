/*
 * Single shared listener that cancels whichever dialog it is attached to, so dialog buttons reuse
 * one stateless instance.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public static final CancelDialogClickListener INSTANCE = new CancelDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancelling runs the dialog's cancel listener, if one is set, before it is dismissed.
        dialog.cancel();
    }
}
