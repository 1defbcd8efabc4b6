/*
 * Runs when the Firebase ID token request completes. On success the token goes to the server's
 * Firebase login call, whose reply PhoneLoginFirebaseCallback handles. On failure the activity's
 * progress dialog is closed and the server error toast is shown.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginFirebaseActivity;

/**
 * Exchanges the signed-in Firebase user's ID token for the server's token.
 */
public final class FirebaseIdTokenListener implements OnCompleteListener<GetTokenResult> {
    public final PhoneLoginFirebaseActivity activity;

    public FirebaseIdTokenListener(PhoneLoginFirebaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<GetTokenResult> task) {
        if (task.isSuccessful()) {
            // The progress dialog stays up until PhoneLoginFirebaseCallback has the answer.
            MainApplication.container.get(ApiService.class)
                    .loginWithFirebase(task.getResult().getToken())
                    .enqueue(new PhoneLoginFirebaseCallback(activity));
        } else {
            // No request is enqueued on this path, so the dialog is closed here rather than by
            // PhoneLoginFirebaseCallback.
            activity.progressDialog.dismiss();
            Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }
}
