package app.ui.listeners;

import androidx.lifecycle.Observer;

import galsatro.motion.cricket.activities.AdjustAudioActivity;

public final class OriginalVolumeObserver implements Observer {

    public final AdjustAudioActivity activity;

    public OriginalVolumeObserver(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object vol) {
        AdjustAudioActivity _this = activity;
        Float vol1 = (Float) vol;
        // Divides by 100 and applies to both channels, e.g. 50 becomes 0.5 left and right.
        _this.originalPlayer.setVolume(vol1 / (float) 100, vol1 / (float) 100);
    }
}
