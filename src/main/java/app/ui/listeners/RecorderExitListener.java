/*
 * Dialog button handler that leaves the recorder. It dismisses the dialog first, then finishes
 * RecorderActivity, whichever button it is attached to.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import galsatro.motion.cricket.activities.RecorderActivity;

final public class RecorderExitListener implements DialogInterface.OnClickListener {
    public final RecorderActivity activity;

    public RecorderExitListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
