package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.activities.EmailLoginActivity;

public final class EmailLoginNameObserver implements Observer {

    public final EmailLoginActivity activity;
    public final TextInputLayout layout;

    public EmailLoginNameObserver(EmailLoginActivity activity, TextInputLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onChanged(Object exists) {
        EmailLoginActivity _this = activity;
        // TextInputLayout is a LinearLayout, so the wider type is enough for visibility.
        LinearLayout layout = this.layout;
        Boolean exists1 = (Boolean) exists;

        // Visible only when otpSent.getValue() is true and the emitted flag is false; otherwise GONE.
        layout.setVisibility(_this.viewModel.otpSent.getValue() && !exists1 ? View.VISIBLE : View.GONE);
    }
}
