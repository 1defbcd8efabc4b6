/*
 * When run, sets the activity's uploading flag to false and does nothing else.
 */
package app.ui.listeners;

import galsatro.motion.cricket.activities.MainActivity;

public final class ResetUploadFlagRunnable implements Runnable {

    public final MainActivity activity;

    public ResetUploadFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.uploading = false;
    }
}
