/*
 * When run, marks the splash delay as elapsed in the view model before calling launchIntroOrHome,
 * so that call already sees the flag set.
 */
package app.ui.listeners;

import galsatro.motion.cricket.activities.SplashActivity;

public final class SplashDelayRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.viewModel.delayElapsed = true;
        activity.launchIntroOrHome();
    }
}
