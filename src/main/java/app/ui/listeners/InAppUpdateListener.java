package app.ui.listeners;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

import galsatro.motion.cricket.activities.MainActivity;

public final class InAppUpdateListener implements OnSuccessListener {
    public final MainActivity activity;

    @Override
    public final void onSuccess(Object t) {
        // The update flow starts only when updateAvailability() returns 3; any other value does
        // nothing.
        if (((AppUpdateInfo) t).updateAvailability() == 3) {
            // Start the app update flow
            try {
                activity.appUpdateManager.startUpdateFlowForResult((AppUpdateInfo) t, 1/* tells the flow to update immediately */, activity, 60613);
            } catch (Exception e) {
                // ignore for now
            }
        }
    }

    public InAppUpdateListener(MainActivity activity) {
        this.activity = activity;
    }
}
