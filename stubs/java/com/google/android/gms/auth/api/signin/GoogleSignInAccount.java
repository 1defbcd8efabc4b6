// Stand-in for Google Sign-In's GoogleSignInAccount: the signed-in account. Its ID token is
// "google:<email>", which the backend stand-in accepts.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getIdToken() {
        return "google:" + email;
    }
}
