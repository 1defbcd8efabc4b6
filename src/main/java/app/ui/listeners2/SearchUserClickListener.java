/*
 * One listener is built per search result, holding the adapter and that row's User. A click opens
 * that user's profile through the hosting MainActivity of the adapter's fragment.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

/**
 * Opens the profile of the tapped search result by its user id.
 */
public final class SearchUserClickListener implements View.OnClickListener {
    public final UserSearchFragment.UserAdapter adapter;
    public final User user;

    public SearchUserClickListener(UserSearchFragment.UserAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        UserSearchFragment.UserAdapter adapter = this.adapter;
        User user = this.user;
        // The adapter exposes its owning fragment, which supplies the activity. requireActivity
        // throws if that fragment is detached.
        Fragment fragment = adapter.fragment;
        int userId = user.id;
        int i2 = UserSearchFragment.DEFAULT_INDEX;
        ((MainActivity) fragment.requireActivity()).openProfile(userId);
    }
}
