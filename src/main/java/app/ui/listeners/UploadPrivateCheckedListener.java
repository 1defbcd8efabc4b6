/*
 * Copies a switch's checked state into the upload form's isPrivate flag, which the submit listener
 * sends as the private input or stores on a draft.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import galsatro.motion.cricket.activities.UploadActivity;

public final class UploadPrivateCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final UploadActivity activity;

    public UploadPrivateCheckedListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        activity.viewModel.isPrivate = checked;
    }
}
