/*
 * Forwards each click to the phone login activity's resendCode(), ignoring the view and adding no
 * checks of its own.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.PhoneLoginFirebaseActivity;

public final class ResendCodeClickListener implements View.OnClickListener {

    public final PhoneLoginFirebaseActivity activity;

    public ResendCodeClickListener(PhoneLoginFirebaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.resendCode();
    }
}
