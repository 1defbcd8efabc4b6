package app.ui.listeners;

import android.widget.Toast;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginFirebaseActivity;

import java.util.HashMap;

/**
 * Follows a Firebase phone verification: keeps the verification id once the code is sent, signs
 * in at once when the code is read automatically, and shows a failure under the phone field.
 */
public final class PhoneVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final PhoneLoginFirebaseActivity activity;

    public PhoneVerificationCallbacks(PhoneLoginFirebaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        activity.progressDialog.dismiss();
        activity.verificationId = verificationId;
        activity.resendToken = token;
        activity.viewModel.codeSent.postValue(true);
        Toast.makeText(activity, R.string.login_otp_sent, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        activity.progressDialog.dismiss();
        activity.signIn(credential);
    }

    @Override
    public void onVerificationFailed(FirebaseException exception) {
        activity.progressDialog.dismiss();
        HashMap<String, String> error = new HashMap<>();
        error.put("phone", exception.getMessage());
        activity.viewModel.errors.postValue(error);
    }
}
