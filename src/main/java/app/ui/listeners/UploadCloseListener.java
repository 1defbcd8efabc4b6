/*
 * Closes the upload screen by finishing UploadActivity when the attached view is tapped; no result
 * is set first.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.UploadActivity;

final public class UploadCloseListener implements View.OnClickListener{
    public final UploadActivity activity;

    public UploadCloseListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
