package app.ui.listeners2;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.fragments.EditProfileFragment;

import java.util.Map;

/**
 * Shows server validation messages on the edit-profile fields, keyed by field name.
 */
public final class EditProfileErrorObserver implements Observer {
    public final TextInputLayout locationLayout;
    public final TextInputLayout nameLayout;
    public final TextInputLayout usernameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout bioLayout;

    public EditProfileErrorObserver(TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, TextInputLayout textInputLayout5, TextInputLayout textInputLayout6) {
        this.locationLayout = textInputLayout;
        this.nameLayout = textInputLayout2;
        this.usernameLayout = textInputLayout3;
        this.emailLayout = textInputLayout4;
        this.phoneLayout = textInputLayout5;
        this.bioLayout = textInputLayout6;
    }

    @Override
    public final void onChanged(Object obj) {
        TextInputLayout textInputLayout = this.locationLayout;
        TextInputLayout textInputLayout2 = this.nameLayout;
        TextInputLayout textInputLayout3 = this.usernameLayout;
        TextInputLayout textInputLayout4 = this.emailLayout;
        TextInputLayout textInputLayout5 = this.phoneLayout;
        TextInputLayout textInputLayout6 = this.bioLayout;
        Map<String, String> map = (Map) obj;
        int i = EditProfileFragment.DEFAULT_INDEX;
        // Every error is cleared first, so fields missing from the new map do not keep stale
        // messages. A null map leaves all fields clear.
        textInputLayout.setError(null);
        textInputLayout2.setError(null);
        textInputLayout3.setError(null);
        textInputLayout4.setError(null);
        textInputLayout5.setError(null);
        textInputLayout6.setError(null);
        if (map != null) {
            // containsKey is checked rather than the value, so a key mapped to null just leaves
            // that field clear.
            if (map.containsKey("location")) {
                textInputLayout.setError(map.get("location"));
            }
            if (map.containsKey("name")) {
                textInputLayout2.setError(map.get("name"));
            }
            if (map.containsKey("username")) {
                textInputLayout3.setError(map.get("username"));
            }
            if (map.containsKey("email")) {
                textInputLayout4.setError(map.get("email"));
            }
            if (map.containsKey("phone")) {
                textInputLayout5.setError(map.get("phone"));
            }
            if (map.containsKey("bio")) {
                textInputLayout6.setError(map.get("bio"));
            }
        }
    }
}
