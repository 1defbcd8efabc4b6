package app.ui.listeners;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginFirebaseActivity;

import java.util.HashMap;

public final class PhoneLoginCompleteListener implements e.o.b.d.o.f_2 {

    public final PhoneLoginFirebaseActivity activity;

    public PhoneLoginCompleteListener(PhoneLoginFirebaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles completion of the phone sign-in task.
     */
    @Override
    public final void onComplete(e.o.b.d.o.l_2 task) {
        PhoneLoginFirebaseActivity activity = this.activity;
        if (task.p()) {
            // The result is cast to AuthResult only after p() is true; the failure branch never
            // reads it.
            FirebaseUser user = ((AuthResult) task.l()).H0();
            // The original task is handed on, together with the activity, to
            // TokenCompleteListener.
            FirebaseAuth.getInstance(user.k1()).h(user, false).b(activity, new TokenCompleteListener(activity, task));
        } else {
            e.s.a.e_2 progressHud = activity.progressHud;
            // The HUD may be null or may fail the b() check; a() is called only when both checks
            // pass.
            if (progressHud != null && progressHud.b()) {
                activity.progressHud.a();
            }
            task.k();
            HashMap<String, String> error = new HashMap<>();
            // This uses the "otp" key, the same one PhoneVerifyClickListener uses for an empty
            // code. The single-entry map replaces any other keyed errors.
            error.put("otp", activity.getString(R.string.error_invalid_otp));
            activity.viewModel.errors.j(error);
        }
    }
}
