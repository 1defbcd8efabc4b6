package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

/**
 * Starts Google sign-in from the bottom sheet, optionally gated on a policy checkbox.
 */
public final class SignInClickListener implements View.OnClickListener {

    public final MainActivity activity;
    /**
     * This is fixed at construction. When it is false, the checkbox is never consulted and may
     * stay unchecked.
     */
    public final boolean acceptPolicies;
    public final CheckBox policyCheckBox;
    public final BottomSheetBehavior bottomSheet;

    public SignInClickListener(MainActivity activity, boolean acceptPolicies, CheckBox policyCheckBox, BottomSheetBehavior bottomSheet) {
        this.activity = activity;
        this.acceptPolicies = acceptPolicies;
        this.policyCheckBox = policyCheckBox;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        boolean acceptPolicies = this.acceptPolicies;
        CheckBox policyCheckBox = this.policyCheckBox;
        BottomSheetBehavior bottomSheet = this.bottomSheet;
        // With acceptPolicies set and the box unchecked, only the toast is shown: the sheet is
        // left as it is and no sign-in starts.
        if (acceptPolicies && !policyCheckBox.isChecked()) {
            Toast.makeText(activity, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
        } else {
            bottomSheet.K(BottomSheetBehavior.STATE_COLLAPSED);
            e.o.b.d.c.a.e.a signInClient = activity.signInClient;
            // The switch indexes its mapping array with f() - 1, so f() must be at least 1 and
            // within the array's length, or an ArrayIndexOutOfBoundsException is thrown.
            Context context = signInClient.a_4;
            Intent intent;
            // Pick the sign-in intent for the Google Sign-In implementation that is available
            switch (e.o.b.d.c.a.e.h_2.a_4[signInClient.f() - 1]) {
                // All three branches build the intent from the same context and options and differ
                // only in the action set afterwards.
                case 1:
                    {
                        GoogleSignInOptions options = signInClient.c;
                        e.o.b.d.c.a.e.c.g_2.a.a("getFallbackSignInIntent()");
                        intent = e.o.b.d.c.a.e.c.g_2.a(context, options);
                        intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                case 2:
                    // This case keeps the intent exactly as returned, with no action override.
                    intent = e.o.b.d.c.a.e.c.g_2.a(context, signInClient.c);
                    break;
                default:
                    {
                        GoogleSignInOptions options = signInClient.c;
                        e.o.b.d.c.a.e.c.g_2.a.a("getNoImplementationSignInIntent()");
                        intent = e.o.b.d.c.a.e.c.g_2.a(context, options);
                        intent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    }
            }
            // Any result is delivered to the activity's onActivityResult with request code 60602.
            activity.startActivityForResult(intent, 60602);
        }
    }
}
