/*
 * Listens for install state changes and, when installStatus() returns 11, asks the activity's
 * appUpdateManager to complete the update. The manager is read from the activity on each matching
 * event.
 */
package app.ui.listeners;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import galsatro.motion.cricket.activities.MainActivity;

public final class InstallCompleteListener implements InstallStateUpdatedListener {

    public final MainActivity activity;

    public InstallCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        // Acts only when installStatus() returns 11. Every other install state is ignored here.
        if (installState.installStatus() == 11) {
            activity.appUpdateManager.completeUpdate();
        }
    }
}
