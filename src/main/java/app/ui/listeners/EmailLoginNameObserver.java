/*
 * Runs on each new Boolean emitted and combines it with the view model's otpSent value at that
 * moment, so the name field's visibility depends on both flags together.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.activities.EmailLoginActivity;

public final class EmailLoginNameObserver implements Observer {

    public final EmailLoginActivity activity;
    public final TextInputLayout nameLayout;

    public EmailLoginNameObserver(EmailLoginActivity activity, TextInputLayout nameLayout) {
        this.activity = activity;
        this.nameLayout = nameLayout;
    }

    @Override
    public final void onChanged(Object o) {
        // TextInputLayout is a LinearLayout, so the narrower local type is enough to set
        // visibility.
        LinearLayout nameLayout = this.nameLayout;
        Boolean userExists = (Boolean) o;

        // Visible only when otpSent.getValue() is true and the emitted flag is false; otherwise GONE.
        nameLayout.setVisibility(activity.viewModel.otpSent.getValue() && !userExists ? View.VISIBLE : View.GONE);
    }
}
