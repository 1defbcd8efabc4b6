/*
 * Collapses the bottom sheet and opens RecorderActivity when the record button is tapped.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.activities.RecorderActivity;

public final class MainRecordClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public final BottomSheetBehavior sheet;

    @Override
    public final void onClick(View v) {
        // The sheet is collapsed before the new screen starts, so it is not left expanded when the
        // user comes back.
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.startActivity(new Intent(activity, RecorderActivity.class));
    }

    public MainRecordClickListener(MainActivity activity,
                                   BottomSheetBehavior sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }
}
