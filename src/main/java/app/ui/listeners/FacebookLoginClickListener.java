package app.ui.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.facebook.login.LoginManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import java.util.Collections;
import java.util.Objects;

/**
 * Starts a Facebook login asking for "email" read permission. It first checks the policy box when
 * acceptPolicies is set, then launches FacebookActivity for a result.
 */
public final class FacebookLoginClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final boolean acceptPolicies;
    public final CheckBox policyCheckBox;
    public final BottomSheetBehavior sheet;

    public FacebookLoginClickListener(MainActivity mainActivity, boolean acceptPolicies, CheckBox checkBox, BottomSheetBehavior bottomSheetBehavior) {
        this.activity = mainActivity;
        this.acceptPolicies = acceptPolicies;
        this.policyCheckBox = checkBox;
        this.sheet = bottomSheetBehavior;
    }

    @Override
    public final void onClick(View view) {
        LoginManager loginManager;
        ComponentActivity activity2 = this.activity;
        boolean acceptPolicies = this.acceptPolicies;
        CheckBox checkbox = this.policyCheckBox;
        BottomSheetBehavior sheet2 = this.sheet;
        Objects.requireNonNull(activity2);
        // When acceptPolicies is false the checkbox is not read. When it is true and the box is
        // unchecked, only a toast appears.
        if (!acceptPolicies || checkbox.isChecked()) {
            sheet2.setState(4);
            loginManager = LoginManager.getInstance();
            try {
                Objects.requireNonNull(loginManager);
                // Any earlier Facebook session is logged out first. Any exception here is ignored,
                // so the login still starts.
                loginManager.logOut();
            } catch (Exception ignored) {
            }
            loginManager.logInWithReadPermissions(activity2, Collections.singletonList("email"));
        } else {
            Toast.makeText(activity2, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
        }
    }
}
