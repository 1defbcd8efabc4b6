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
        // R0() runs right away. The second step is queued through B.post rather than run inline.
        CameraView cameraView = activity.cameraView;
        cameraView.G.R0();
        cameraView.B.post(new e.v.b.h_2(cameraView));
    }
}
