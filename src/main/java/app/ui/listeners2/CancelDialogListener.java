/*
 * Shared dialog button handler that cancels the dialog it was clicked on, whatever button index
 * arrives in which.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import galsatro.motion.cricket.fragments.MessagesFragment;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i2 = MessagesFragment.INITIAL_VALUE;
        dialog.cancel();
    }
}
