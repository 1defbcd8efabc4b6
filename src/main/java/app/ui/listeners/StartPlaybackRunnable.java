/*
 * When run, calls start on the activity's originalPlayer, reading the field at run time rather
 * than at construction.
 */
package app.ui.listeners;

import galsatro.motion.cricket.activities.AdjustAudioActivity;

public final class StartPlaybackRunnable implements Runnable {

    public final AdjustAudioActivity activity;

    public StartPlaybackRunnable(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.originalPlayer.start();
    }
}
