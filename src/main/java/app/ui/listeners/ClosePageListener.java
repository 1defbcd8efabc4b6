package app.ui.listeners;

import android.view.View;

/**
 * Finishes the login screen on click without setting any result.
 */
public final class ClosePageListener implements View.OnClickListener {
    public final PhoneLoginActivity activity;

    public ClosePageListener(PhoneLoginActivity phoneLoginActivity) {
        this.activity = phoneLoginActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
