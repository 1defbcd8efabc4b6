/*
 * Opens the email login screen from a bottom sheet once the policy condition holds, with
 * MainActivity receiving the outcome.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.EmailLoginActivity;
import galsatro.motion.cricket.activities.MainActivity;

final public class OpenEmailLoginClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final boolean policyRequired;
    public final CheckBox policyCheckBox;
    public final BottomSheetBehavior sheetBehavior;

    public OpenEmailLoginClickListener(MainActivity activity, boolean policyRequired, CheckBox policyCheckBox, BottomSheetBehavior sheetBehavior) {
        this.activity = activity;
        this.policyRequired = policyRequired;
        this.policyCheckBox = policyCheckBox;
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is read only when policyRequired is true, so a false flag lets the click
        // through whatever the box shows. An unchecked box with the flag set only shows a toast.
        if (this.policyRequired && !this.policyCheckBox.isChecked()) {
            Toast.makeText(this.activity, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
        } else {
            this.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // MainActivity gets the login result under request code 60601, after the sheet has
            // been collapsed.
            this.activity.startActivityForResult(new Intent(this.activity, EmailLoginActivity.class), 60601);
        }
    }
}
