package app.ui.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.core.ShareTarget;
import galsatro.motion.cricket.activities.MainActivity;
import e.o.d.r.d_2;
import e.s.a.e_2;

/**
 * Called when the task completes; on success shares its result to the stored target.
 */
public final class TokenCompleteListener implements OnCompleteListener<d_2> {

    public final MainActivity activity;
    public final e_2 loadingDialog;
    public final ShareTarget shareTarget;
    public final Task task;

    public TokenCompleteListener(MainActivity activity, e_2 loadingDialog,
                                 ShareTarget shareTarget, Task task) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.shareTarget = shareTarget;
        this.task = task;
    }

    @Override
    public final void onComplete(Task<d_2> task) {
        MainActivity _this = activity;
        e_2 loadingDialog = this.loadingDialog;
        ShareTarget target = this.shareTarget;
        Task t1 = this.task;
        // Runs before the success check, so it happens for failed tasks too.
        loadingDialog.a();
        if (task.isSuccessful()) {
            // Reads the callback's own task argument, not the stored task field.
            _this.share(task.getResult().G0(), target);
        } else {
            Exception e = t1.getException();
        }
    }
}
