/*
 * Validates the entered one-time code and starts sign-in. A click first clears the shown errors.
 * It then either posts a map keyed "otp" holding the required-field message, or builds a phone
 * credential from the stored verification id and the code and hands it to signIn.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import com.google.firebase.auth.PhoneAuthProvider;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginFirebaseActivity;

import java.util.HashMap;

public final class PhoneVerifyClickListener implements View.OnClickListener {

    public final PhoneLoginFirebaseActivity activity;

    public PhoneVerifyClickListener(PhoneLoginFirebaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PhoneLoginFirebaseActivity activity = this.activity;
        // Posting null first clears any earlier error, so a valid retry does not keep showing a
        // stale message.
        activity.viewModel.errors.postValue(null);
        HashMap<String, String> error = new HashMap<>();
        if (TextUtils.isEmpty(activity.viewModel.otp)) {
            error.put("otp", activity.getString(R.string.error_field_required));
        }
        // The map is empty only when the otp is neither null nor "", so the credential is built
        // only from a non-empty code.
        if (error.isEmpty()) {
            activity.signIn(PhoneAuthProvider.getCredential(activity.verificationId, activity.viewModel.otp));
        } else {
            activity.viewModel.errors.postValue(error);
        }
    }
}
