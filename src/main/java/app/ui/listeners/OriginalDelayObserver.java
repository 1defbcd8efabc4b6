package app.ui.listeners;

import androidx.lifecycle.Observer;

import galsatro.motion.cricket.activities.AdjustAudioActivity;

/**
 * Observes the delay of the video's own sound (viewModel.audioDelay): while the preview plays, it starts
 * again from the beginning so the new delay is heard.
 */
public final class OriginalDelayObserver implements Observer<Float> {

    public final AdjustAudioActivity activity;

    public OriginalDelayObserver(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Float delay) {
        if (activity.player.getPlayWhenReady()) {
            activity.startPlayback();
        }
    }
}
