package app.ui.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginFirebaseActivity;

import java.util.HashMap;

public final class PhoneLoginCompleteListener implements OnCompleteListener {

    public final PhoneLoginFirebaseActivity activity;

    public PhoneLoginCompleteListener(PhoneLoginFirebaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles completion of the phone sign-in task.
     */
    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            // The result is cast to AuthResult only after isSuccessful() is true; the failure branch
            // never reads it.
            FirebaseUser user = ((AuthResult) task.getResult()).getUser();
            // The ID token is exchanged for the server's token by FirebaseIdTokenListener.
            user.getIdToken(false).addOnCompleteListener(activity, new FirebaseIdTokenListener(activity));
        } else {
            KProgressHUD progressHud = activity.progressDialog;
            // The HUD may be null or may not be showing; dismiss() is called only when both checks
            // pass.
            if (progressHud != null && progressHud.isShowing()) {
                activity.progressDialog.dismiss();
            }
            HashMap<String, String> error = new HashMap<>();
            // This uses the "otp" key, the same one PhoneVerifyClickListener uses for an empty
            // code. The single-entry map replaces any other keyed errors.
            error.put("otp", activity.getString(R.string.error_invalid_otp));
            activity.viewModel.errors.postValue(error);
        }
    }
}
