/*
 * Asks for confirmation before the upload screen's draft is deleted: each click builds and shows a
 * new Material alert with the delete-draft message. Cancel uses the shared CancelDialogListener
 * instance, and the yes button gets a fresh ConfirmDeleteDraftListener bound to the activity, so
 * the click itself deletes nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.UploadActivity;

public final class DeleteDraftClickListener implements View.OnClickListener {

    public final UploadActivity activity;

    public DeleteDraftClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setMessage(R.string.confirmation_delete_draft);
        builder
            .setNegativeButton(R.string.cancel_button, CancelDialogListener.instance)
            .setPositiveButton(R.string.yes_button, new ConfirmDeleteDraftListener(activity))
            .show();
    }
}
