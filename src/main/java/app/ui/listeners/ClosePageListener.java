/*
 * Click handler that closes the phone-login screen: any tap on the view it is attached to finishes
 * the activity given at construction.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.PhoneLoginServerActivity;

public final class ClosePageListener implements View.OnClickListener {
    public final PhoneLoginServerActivity activity;

    public ClosePageListener(PhoneLoginServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
