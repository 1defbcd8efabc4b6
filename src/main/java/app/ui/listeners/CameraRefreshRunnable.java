package app.ui.listeners;

import com.otaliastudios.cameraview.CameraView;

import galsatro.motion.cricket.activities.RecorderActivity;

public final class CameraRefreshRunnable implements Runnable {

    public final RecorderActivity activity;

    public CameraRefreshRunnable(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CameraView cameraView = activity.cameraView;
        cameraView.stopVideo();
    }
}
