package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.activities.PhoneLoginServerActivity;

/**
 * Updates the login form each time the observed Boolean changes.
 */
final public class PhoneLoginFormObserver implements Observer {
    public final PhoneLoginServerActivity owner;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    public final View submitView;

    public PhoneLoginFormObserver(PhoneLoginServerActivity owner, TextInputLayout emailLayout, TextInputLayout passwordLayout, View submitView) {
        this.owner = owner;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.submitView = submitView;
    }

    @Override
    public void onChanged(Object o) {
        // userExists is read at the moment of each change. A later change to it alone does not
        // re-run this method.
        final Boolean formValid = (Boolean) o;
        final Boolean userExists = this.owner.viewModel.userExists.getValue();

        // The email field needs the form valid and a user not yet known. The password field
        // below needs only the form to be valid.
        this.emailLayout.setVisibility(formValid && !userExists ? View.VISIBLE : View.GONE);
        this.passwordLayout.setVisibility(formValid ? View.VISIBLE : View.GONE);

        // Moves focus to the password field only when the form is valid.
        if (formValid) this.passwordLayout.requestFocus();

        this.submitView.setEnabled(formValid);
    }
}
