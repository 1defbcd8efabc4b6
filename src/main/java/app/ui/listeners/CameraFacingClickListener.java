package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.otaliastudios.cameraview.CameraView;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.RecorderActivity;

public final class CameraFacingClickListener implements View.OnClickListener {

    public final RecorderActivity activity;

    public CameraFacingClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // While a video is being taken, the facing is left alone and only the in-progress message is
        // shown.
        if (activity.cameraView.isTakingVideo()) {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
        } else {
            CameraView cameraView = activity.cameraView;
            cameraView.toggleFacing();
        }
    }
}
