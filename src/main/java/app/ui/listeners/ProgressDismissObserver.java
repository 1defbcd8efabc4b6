/*
 * Dismisses the given progress HUD once the observed WorkManager job ends, whether it succeeded,
 * failed or was cancelled. Non-final states such as ENQUEUED, RUNNING or BLOCKED are ignored, so
 * the HUD stays up.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;

public final class ProgressDismissObserver implements Observer {

    public final KProgressHUD dialog;

    public ProgressDismissObserver(KProgressHUD dialog) {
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
    }
}
