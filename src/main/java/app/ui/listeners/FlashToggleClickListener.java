package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.otaliastudios.cameraview.controls.Flash;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.RecorderActivity;

/**
 * On click, toggles the camera flash between OFF and TORCH. While cameraView.isTakingVideo() is true,
 * only the in-progress toast is shown and the flash is left as is.
 */
public final class FlashToggleClickListener implements View.OnClickListener {

    public final RecorderActivity activity;

    public FlashToggleClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.cameraView.isTakingVideo()) {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
        } else {
            Flash flash = activity.cameraView.getFlash();
            // Any mode other than OFF, not just TORCH, switches back to OFF on the next click.
            Flash target = flash == Flash.OFF ?
                    Flash.TORCH :
                    Flash.OFF;
            activity.cameraView.setFlash(target);
        }
    }
}
