/*
 * Toggles a segmented control on the recorder screen between shown and hidden on each click.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.RecorderActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class RecorderSpeedClickListener implements View.OnClickListener {
    public final RecorderActivity activity;

    public final SegmentedGroup group;

    @Override
    public final void onClick(View v) {
        // While the recorder reports isTakingVideo() as true, the group is left as is and a toast
        // explains why.
        if (activity.cameraView.isTakingVideo()) {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
            return;
        }
        // Anything not VISIBLE, whether GONE or INVISIBLE, becomes VISIBLE. A VISIBLE group
        // becomes GONE, so this toggle never sets INVISIBLE.
        group.setVisibility(group.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public RecorderSpeedClickListener(RecorderActivity activity, SegmentedGroup group) {
        this.activity = activity;
        this.group = group;
    }
}
