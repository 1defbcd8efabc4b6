package app.ui.listeners2;

import galsatro.motion.cricket.fragments.ProfileFragment;

/**
 * Gets the result of a follow or unfollow request, sent after the local state was already changed.
 */
public class ProfileFollowCallback implements t.f_2<p.k0> {

    public ProfileFollowCallback(ProfileFragment fragment) {
    }

    @Override
    public void b(t.d_2<p.k0> call, t.y<p.k0> response) {
        if (response != null) {
            int code = response.a.u;
        }
    }

    @Override
    public void a(t.d_2<p.k0> call, Throwable throwable) {
    }
}
