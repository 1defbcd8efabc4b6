// Stand-in for Firebase Auth's PhoneAuthProvider. Verifying a number makes a 6-digit code and
// "sends" it by printing it to standard output; the callbacks get the verification id on the
// main thread.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** verification id -> {phone number, code} */
    private static final Map<String, String[]> SENT_CODES = new HashMap<>();

    private PhoneAuthProvider() {
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
        synchronized (SENT_CODES) {
            SENT_CODES.put(verificationId, new String[]{options.phoneNumber, code});
        }
        System.out.println("SMS to " + options.phoneNumber + ": verification code " + code);
        new Handler(Looper.getMainLooper()).post(() -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The phone number the code was sent to, or null when the id or the code does not match. */
    static String phoneNumberFor(String verificationId, String smsCode) {
        synchronized (SENT_CODES) {
            String[] sent = SENT_CODES.get(verificationId);
            return sent != null && sent[1].equals(smsCode) ? sent[0] : null;
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
