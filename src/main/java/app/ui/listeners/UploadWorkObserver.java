/*
 * Closes the upload screen when its upload job succeeds. Any final state hides the HUD. SUCCEEDED
 * also sets RESULT_OK and finishes the activity, while FAILED or CANCELLED leaves the screen open
 * with no result set here.
 */
package app.ui.listeners;

import android.app.Activity;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.activities.UploadActivity;

public final class UploadWorkObserver implements Observer {

    public final UploadActivity activity;
    public final KProgressHUD dialog;

    public UploadWorkObserver(UploadActivity activity, KProgressHUD dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object o) {
        WorkInfo info = (WorkInfo) o;
        WorkInfo.State state = info.getState();
        // The work has reached a final state
        if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED || state == WorkInfo.State.SUCCEEDED) {
            dialog.dismiss();
        }
        if (info.getState() == WorkInfo.State.SUCCEEDED) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
