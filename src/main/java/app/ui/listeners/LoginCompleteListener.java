package app.ui.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.data.Session;

import galsatro.motion.cricket.activities.MainActivity;

/**
 * Completion listener for a login task. It keeps the task it was built with as well as the one it
 * is handed, and these two can differ.
 */
public final class LoginCompleteListener implements OnCompleteListener {
    public final MainActivity activity;
    public final KProgressHUD dialog;
    public final Session session;
    public final Task task;

    public LoginCompleteListener(final MainActivity activity,
                                 final KProgressHUD dialog,
                                 final Session session,
                                 final Task task) {
        this.activity = activity;
        this.dialog = dialog;
        this.session = session;
        this.task = task;
    }

    @Override
    public final void onComplete(final Task task) {
        this.dialog.dismiss();
        // The failure branch calls getException() on the stored field, not on the parameter. The
        // success branch casts getResult() to GetTokenResult and throws ClassCastException if it is
        // anything else.
        if (task.isSuccessful())
            this.activity.completeLogin(((GetTokenResult) task.getResult()).getToken(), this.session);
        else
            this.task.getException();
    }
}
