/*
 * Opens a phone login screen from a bottom sheet and returns the outcome to MainActivity under
 * request code 60603. A string resource chooses between the Firebase screen and the server screen.
 * The policy check runs first and stops the click when it fails.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.activities.PhoneLoginFirebaseActivity;
import galsatro.motion.cricket.activities.PhoneLoginServerActivity;

public final class OpenPhoneLoginClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final boolean policiesRequired;
    public final CheckBox policiesCheckBox;
    public final BottomSheetBehavior sheetBehavior;

    /**
     * policiesRequired gates the policy checkbox. When false, the checkbox is never consulted.
     */
    public OpenPhoneLoginClickListener(final MainActivity activity,
                                   final boolean policiesRequired,
                                   final CheckBox policiesCheckBox,
                                   final BottomSheetBehavior sheetBehavior) {
        this.activity = activity;
        this.policiesRequired = policiesRequired;
        this.policiesCheckBox = policiesCheckBox;
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public final void onClick(final View view) {
        if (this.policiesRequired && !this.policiesCheckBox.isChecked()) {
            Toast.makeText(
                    this.activity, R.string.message_accept_policies, Toast.LENGTH_SHORT
            ).show();
            // Returning here leaves the sheet in its current state and starts no activity.
            return;
        }
        this.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The sms_login_service resource must equal "firebase" exactly to open
        // PhoneLoginFirebaseActivity. Any other value selects PhoneLoginServerActivity. Both
        // screens report back under the same request code, 60603, so the result handler cannot
        // tell them apart by code alone.
        this.activity.startActivityForResult(
                TextUtils.equals(
                        this.activity.getString(R.string.sms_login_service),
                        "firebase"
                )
                        ? new Intent(this.activity, PhoneLoginFirebaseActivity.class)
                        : new Intent(this.activity, PhoneLoginServerActivity.class),
                60603
        );
    }
}
