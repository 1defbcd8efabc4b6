/*
 * Dialog button handler that dismisses the dialog and then finishes the MainActivity it holds.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import galsatro.motion.cricket.activities.MainActivity;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The dialog is dismissed before the activity finishes, so it is taken down first.
        dialog.dismiss();
        this.activity.finish();
    }
}
