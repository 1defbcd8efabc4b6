/*
 * Shows field errors on the edit-profile form's six text input layouts each time an observed map
 * of errors changes. Each update first clears every layout's error, then sets a message for each
 * of the keys location, name, username, email, phone and bio that the map contains.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import java.util.Map;

public final class EditProfileErrorObserver implements Observer {
    public final TextInputLayout locationLayout;
    public final TextInputLayout nameLayout;
    public final TextInputLayout usernameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout bioLayout;

    public EditProfileErrorObserver(TextInputLayout locationLayout, TextInputLayout nameLayout, TextInputLayout usernameLayout, TextInputLayout emailLayout, TextInputLayout phoneLayout, TextInputLayout bioLayout) {
        this.locationLayout = locationLayout;
        this.nameLayout = nameLayout;
        this.usernameLayout = usernameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.bioLayout = bioLayout;
    }

    @Override
    public final void onChanged(Object obj) {
        TextInputLayout nameLayout = this.nameLayout;
        TextInputLayout usernameLayout = this.usernameLayout;
        TextInputLayout emailLayout = this.emailLayout;
        TextInputLayout phoneLayout = this.phoneLayout;
        TextInputLayout bioLayout = this.bioLayout;
        // Unchecked cast: the observed value must be a map from field key to message, or null.
        Map<String, String> errors = (Map) obj;
        int i = EditProfileFragment.DEFAULT_INDEX;
        // Clearing all six first makes each update replace the previous errors instead of adding
        // to them, so a null map leaves the form with no errors at all.
        locationLayout.setError(null);
        nameLayout.setError(null);
        usernameLayout.setError(null);
        emailLayout.setError(null);
        phoneLayout.setError(null);
        bioLayout.setError(null);
        if (errors != null) {
            // Keys must match exactly; a map of {"email": "Taken"} shows "Taken" under the email
            // field only, unknown keys are ignored, and a key mapped to null leaves that field
            // cleared.
            if (errors.containsKey("location")) {
                locationLayout.setError(errors.get("location"));
            }
            if (errors.containsKey("name")) {
                nameLayout.setError(errors.get("name"));
            }
            if (errors.containsKey("username")) {
                usernameLayout.setError(errors.get("username"));
            }
            if (errors.containsKey("email")) {
                emailLayout.setError(errors.get("email"));
            }
            if (errors.containsKey("phone")) {
                phoneLayout.setError(errors.get("phone"));
            }
            if (errors.containsKey("bio")) {
                bioLayout.setError(errors.get("bio"));
            }
        }
    }
}
