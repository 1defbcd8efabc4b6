package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.AdjustAudioActivity;

/**
 * Each click decides from getPlayWhenReady() at that moment; the listener keeps no state of its own.
 */
public final class AdjustAudioToggleListener implements View.OnClickListener {

    public final AdjustAudioActivity activity;

    public AdjustAudioToggleListener(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.player.getPlayWhenReady()) {
            activity.player.setPlayWhenReady(false);
        } else {
            activity.startPlayback();
        }
    }
}
