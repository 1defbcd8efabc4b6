package app.ui.listeners2;

import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.fragments.ProfileFragment;

public class BlockUserCallback implements t.f_2<p.k0> {
    public final ProfileFragment fragment;
    public final User user;

    public BlockUserCallback(ProfileFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void b(t.d_2<p.k0> call, t.y<p.k0> response) {
        if (response != null) {
            int code = response.a.u;
        }

        // State changes only on a successful response. The same User object is updated, given back
        // to the view model, and the screen is refreshed.
        if (response != null && response.a()) {
            user.blocking = false;
            fragment.viewModel.currentUser.j(user);
            fragment.refresh();
        }
    }

    @Override
    public void a(t.d_2<p.k0> call, Throwable error) {

    }
}
