/*
 * Stops the recorder's video capture when run.
 */
package app.ui.listeners;

import com.otaliastudios.cameraview.CameraView;

import galsatro.motion.cricket.activities.RecorderActivity;

public final class StopRecordingRunnable implements Runnable {

    public final RecorderActivity activity;

    public StopRecordingRunnable(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The camera view is read at run time, not when the runnable is built.
        CameraView cameraView = activity.cameraView;
        cameraView.stopVideo();
    }
}
