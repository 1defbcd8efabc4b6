package app.ui.listeners;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.tasks.OnSuccessListener;

import galsatro.motion.cricket.activities.MainActivity;

public final class AppUpdateResultListener implements OnSuccessListener {

    public final MainActivity activity;

    public AppUpdateResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) o;
        // The update is only started when updateAvailability() returns 2 and a flexible update is
        // allowed. Any exception while starting it is swallowed.
        if (updateInfo.updateAvailability() == 2
                && updateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))
        ) {
            try {
                activity.appUpdateManager
                        .startUpdateFlowForResult(updateInfo, 0, activity, 60613);
            } catch (Exception ignored) {
            }
        }
    }
}
