/*
 * Leaves the recorder at once when no clips were recorded; with at least one clip it calls
 * confirmDiscard on the activity instead of finishing.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.RecorderActivity;

public final class RecorderBackClickListener implements View.OnClickListener {

    public final RecorderActivity activity;

    public RecorderBackClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.recording.clips.isEmpty()) {
            activity.finish();
        } else {
            activity.confirmDiscard();
        }
    }
}
