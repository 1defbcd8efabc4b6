/*
 * Copies a switch's checked state into the upload form's commentsEnabled flag, which the submit
 * listener sends as the comments input or stores on a draft.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import galsatro.motion.cricket.activities.UploadActivity;

public final class UploadCommentsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final UploadActivity activity;

    public UploadCommentsCheckedListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.viewModel.commentsEnabled = isChecked;
    }
}
