/*
 * Applies each observed volume value to originalPlayer on both channels.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import galsatro.motion.cricket.activities.AdjustAudioActivity;

public final class OriginalVolumeObserver implements Observer {

    public final AdjustAudioActivity activity;

    public OriginalVolumeObserver(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        Float volume = (Float) o;
        // Dividing by 100 turns a value such as 50 into a gain of 0.5 on both the left and right
        // channels.
        activity.originalPlayer.setVolume(volume / (float) 100, volume / (float) 100);
    }
}
