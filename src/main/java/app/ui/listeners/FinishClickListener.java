/*
 * Finishes the held audio-adjust activity when the view this listener is set on is clicked; which
 * view was clicked does not matter.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.AdjustAudioActivity;

public final class FinishClickListener implements View.OnClickListener {

    public final AdjustAudioActivity activity;

    public FinishClickListener(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
