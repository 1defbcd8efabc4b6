package app.ui.listeners2;

import galsatro.motion.cricket.fragments.FollowersFragment;

/**
 * Neither callback changes any state; the response code is read and not acted on.
 */
public class FollowersRequestCallback implements t.f_2<p.k0> {
    public FollowersRequestCallback(FollowersFragment followersFragment) {
    }

    @Override
    public void b(t.d_2<p.k0> call, t.y<p.k0> response) {
        if (response != null) {
            int code = response.a.u;
        }
    }

    @Override
    public void a(t.d_2<p.k0> call, Throwable t) {
    }
}
