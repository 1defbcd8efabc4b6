/*
 * Starts a Facebook login that asks for the email permission, after collapsing the login sheet. It
 * does so only when policies need no acceptance or the policy checkbox is ticked; otherwise a
 * toast asks the user to accept them.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;


import com.facebook.login.LoginManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import java.util.Collections;
import java.util.Objects;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final boolean acceptPolicies;
    public final CheckBox policyCheckBox;
    public final BottomSheetBehavior sheet;

    public FacebookLoginClickListener(MainActivity activity, boolean acceptPolicies, CheckBox policyCheckBox, BottomSheetBehavior sheet) {
        this.activity = activity;
        this.acceptPolicies = acceptPolicies;
        this.policyCheckBox = policyCheckBox;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        LoginManager loginManager;
        CheckBox checkbox = this.policyCheckBox;
        // Throws at once if the listener was built without an activity, before the sheet or login
        // state changes.
        Objects.requireNonNull(activity);
        // When acceptPolicies is false the checkbox is never read, so its state does not matter.
        if (!acceptPolicies || checkbox.isChecked()) {
            sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            loginManager = LoginManager.getInstance();
            try {
                Objects.requireNonNull(loginManager);
                // Any earlier Facebook session is logged out first. Any exception here is ignored,
                // so the login still starts.
                loginManager.logOut();
            } catch (Exception ignored) {
            }
            loginManager.logInWithReadPermissions(activity, Collections.singletonList("email"));
        } else {
            Toast.makeText(activity, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
        }
    }
}
