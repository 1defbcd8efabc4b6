/*
 * On click, clears the form's field errors, then either posts a required-field error under the
 * phone input or asks the activity to start sending the code.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.PhoneLoginFirebaseActivity;

import java.util.HashMap;

/**
 * Has Firebase send a code to the number in the form; an empty number is refused first.
 */
public final class PhoneCodeSendClickListener implements View.OnClickListener {
    public final PhoneLoginFirebaseActivity activity;

    public PhoneCodeSendClickListener(PhoneLoginFirebaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.viewModel.errors.postValue(null);
        // TextUtils.isEmpty treats null and "" as empty, but a number made only of spaces passes
        // and is sent.
        if (TextUtils.isEmpty(activity.viewModel.phone)) {
            HashMap<String, String> error = new HashMap<>();
            error.put("phone", activity.getString(R.string.error_field_required));
            activity.viewModel.errors.postValue(error);
        } else {
            activity.sendCode();
        }
    }
}
