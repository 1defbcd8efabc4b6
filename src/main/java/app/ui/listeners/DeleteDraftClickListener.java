package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.UploadActivity;

public final class DeleteDraftClickListener implements View.OnClickListener {

    public final UploadActivity activity;

    public DeleteDraftClickListener(UploadActivity activity) {
        this.activity = activity;
    }

    /**
     * The click only asks for confirmation. Nothing is deleted unless the yes button's
     * ConfirmDeleteDraftListener runs; cancel uses the shared CancelDialogListener instance.
     */
    @Override
    public final void onClick(View view) {
        UploadActivity activity = this.activity;
        e.o.b.e.m.b_2 builder = new e.o.b.e.m.b_2(activity);
        builder.f(R.string.confirmation_delete_draft);
        builder
            .g(R.string.cancel_button, CancelDialogListener.instance)
            .h(R.string.yes_button, new ConfirmDeleteDraftListener(activity))
            .e();
    }
}
