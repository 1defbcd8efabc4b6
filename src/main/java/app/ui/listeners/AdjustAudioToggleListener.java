package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.AdjustAudioActivity;

/**
 * Each click decides from y0() at that moment; the listener keeps no state of its own.
 */
public final class AdjustAudioToggleListener implements View.OnClickListener {

    public final AdjustAudioActivity activity;

    public AdjustAudioToggleListener(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.player.y0()) {
            activity.player.L0(false);
        } else {
            activity.startPlayback();
        }
    }
}
