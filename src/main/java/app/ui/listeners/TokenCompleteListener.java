/*
 * Runs when a Firebase auth token request finishes for a share action. It dismisses the loading
 * dialog first, whatever the outcome, and on success passes the token string and the stored share
 * target to the main activity's share method.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.common.ShareTarget;
import galsatro.motion.cricket.activities.MainActivity;

public final class TokenCompleteListener implements OnCompleteListener<GetTokenResult> {

    public final MainActivity activity;
    public final KProgressHUD loadingDialog;
    public final ShareTarget shareTarget;
    public final Task task;

    public TokenCompleteListener(MainActivity activity, KProgressHUD loadingDialog,
                                 ShareTarget shareTarget, Task task) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.shareTarget = shareTarget;
        this.task = task;
    }

    @Override
    public final void onComplete(Task<GetTokenResult> task) {
        MainActivity mainActivity = activity;
        ShareTarget target = this.shareTarget;
        Task storedTask = this.task;
        loadingDialog.dismiss();
        // The task passed into this callback, not the stored one, decides success and supplies the
        // token.
        if (task.isSuccessful()) {
            mainActivity.share(task.getResult().getToken(), target);
        } else {
            Exception e = storedTask.getException();
        }
    }
}
