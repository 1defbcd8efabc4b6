/*
 * Calls refreshProfile on MainActivity each time the observed user changes to a non-null value; a
 * null user triggers nothing.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

public final class UserChangeObserver implements Observer<User> {
    public final MainActivity activity;

    public UserChangeObserver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final User user) {
        if (user != null)
            this.activity.refreshProfile();
    }
}
