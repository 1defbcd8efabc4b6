/*
 * Shared, stateless dialog button handler that cancels its dialog whichever button was pressed.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import galsatro.motion.cricket.fragments.CommentsFragment;

public final class CommentCancelDialogListener implements DialogInterface.OnClickListener {

    public static final CommentCancelDialogListener INSTANCE = new CommentCancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int companion = CommentsFragment.DEFAULT_VALUE;
        // cancel() also runs the dialog's cancel listener, if one is set, before dismissing it.
        dialog.cancel();
    }

}
