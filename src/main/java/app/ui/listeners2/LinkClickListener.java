/*
 * Click handler holding one profile link and passing its url to the host activity's openLink.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.ProfileFragment;

/**
 * Opens one of the profile's links (Facebook, Instagram ...) in another app.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final User.UserLink link;

    public LinkClickListener(ProfileFragment fragment, User.UserLink link) {
        this.fragment = fragment;
        this.link = link;
    }

    /**
     * requireActivity throws when the fragment is detached, and the cast requires MainActivity as
     * the host.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) fragment.requireActivity()).openLink(link.url, null, false);
    }
}
