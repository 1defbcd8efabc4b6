package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

/**
 * Opens the profile of the tapped search result by its user id.
 */
public final class UserClickListener2 implements View.OnClickListener {
    public final UserSearchFragment.UserAdapter adapter;
    public final User user;

    public UserClickListener2(UserSearchFragment.UserAdapter userAdapter, User user) {
        this.adapter = userAdapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        UserSearchFragment.UserAdapter userAdapter = this.adapter;
        User user = this.user;
        Fragment fragment = userAdapter.owner;
        int i = user.id;
        int i2 = UserSearchFragment.DEFAULT_INDEX;
        ((MainActivity) fragment.requireActivity()).openProfile(i);
    }
}
