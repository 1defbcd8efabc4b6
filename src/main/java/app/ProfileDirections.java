/*
 * Produces the profile screen's navigation action and an argument bundle that holds exactly one of
 * its two keys.
 */
package app;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import galsatro.motion.cricket.R;

/**
 * Navigation to a profile, by user id or, when that is 0, by username.
 */
public class ProfileDirections implements NavDirections {
    private final int userId;
    private final String username;

    public ProfileDirections(int userId, String username) {
        this.userId = userId;
        this.username = username;
    }

    @Override
    public int getActionId() {
        return R.id.action_show_profile;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle arguments = new Bundle();
        // Any id above 0 goes as "user"; 0 or below sends "username" instead, so new
        // ProfileDirections(0, "abc") yields only username=abc.
        if (userId > 0) {
            arguments.putInt("user", userId);
        } else {
            arguments.putString("username", username);
        }
        return arguments;
    }
}
