/*
 * Runs the adjust-audio activity's updatePlayback each time it is executed; it keeps no state, so
 * one instance can be scheduled again and again.
 */
package app.ui.listeners;

import galsatro.motion.cricket.activities.AdjustAudioActivity;

public final class UpdatePlaybackRunnable implements Runnable {

    public final AdjustAudioActivity activity;

    public UpdatePlaybackRunnable(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updatePlayback();
    }
}
