/*
 * Opens the Google sign-in screen from the activity's sign-in client, after collapsing the login
 * sheet. If policies must be accepted and the policy checkbox is unticked, a toast asks for
 * acceptance instead.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

public final class GoogleSignInClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final boolean acceptPolicies;
    public final CheckBox policyCheckBox;
    public final BottomSheetBehavior bottomSheet;

    public GoogleSignInClickListener(MainActivity activity, boolean acceptPolicies, CheckBox policyCheckBox, BottomSheetBehavior bottomSheet) {
        this.activity = activity;
        this.acceptPolicies = acceptPolicies;
        this.policyCheckBox = policyCheckBox;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View v) {
        boolean acceptPolicies = this.acceptPolicies;
        CheckBox policyCheckBox = this.policyCheckBox;
        BottomSheetBehavior bottomSheet = this.bottomSheet;
        // When acceptPolicies is false the checkbox state is ignored and sign-in always starts.
        if (acceptPolicies && !policyCheckBox.isChecked()) {
            Toast.makeText(activity, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
        } else {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            GoogleSignInClient signInClient = activity.signInClient;
            Intent intent = signInClient.getSignInIntent();
            // The result comes back to the activity's onActivityResult under request code 60602,
            // so that handler must check for the same number.
            activity.startActivityForResult(intent, 60602);
        }
    }
}
