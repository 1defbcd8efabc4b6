/*
 * On click, expands the bottom sheet, unless a video is recording, in which case a toast explains
 * the refusal and the sheet keeps its state.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.RecorderActivity;

public final class RecorderTimerClickListener implements android.view.View.OnClickListener {

    public final RecorderActivity activity;
    public final BottomSheetBehavior bottomSheet;

    public RecorderTimerClickListener(RecorderActivity activity, BottomSheetBehavior bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View v) {
        // Copied into a local before the check; the field is final, so both names refer to the
        // same object.
        BottomSheetBehavior bottomSheet = this.bottomSheet;
        // This is the same isTakingVideo() check and message as CameraFacingClickListener; the
        // sheet is expanded only when it is false.
        if (activity.cameraView.isTakingVideo()) {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
        } else {
            // A click on an already expanded sheet sets the same state again.
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
