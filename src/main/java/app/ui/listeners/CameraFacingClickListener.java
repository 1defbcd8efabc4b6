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
        RecorderActivity activity = this.activity;
        // While f() is true, the facing is left alone and only the in-progress message is shown.
        if (activity.cameraView.f()) {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
        } else {
            CameraView cameraView = activity.cameraView;
            int ordinal = cameraView.G.n().ordinal();
            // This depends on enum order: ordinal 0 switches to FRONT and 1 to BACK. Any other
            // ordinal leaves the facing unchanged.
            if (ordinal == 0) {
                cameraView.setFacing(e.v.b.s.e_2.FRONT);
            } else if (ordinal == 1) {
                cameraView.setFacing(e.v.b.s.e_2.BACK);
            }
            cameraView.G.n();
        }
    }
}
