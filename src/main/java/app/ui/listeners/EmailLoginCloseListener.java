/*
 * Click handler that closes the email login screen by finishing the activity it was built with; it
 * keeps no other state.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.EmailLoginActivity;

public final class EmailLoginCloseListener implements View.OnClickListener {
    public final EmailLoginActivity activity;

    public EmailLoginCloseListener(final EmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
