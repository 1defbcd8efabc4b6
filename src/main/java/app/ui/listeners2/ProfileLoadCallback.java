package app.ui.listeners2;

import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.data.models.Wrappers;
import galsatro.motion.cricket.fragments.ProfileFragment;

import app.feed.LoadState;

/**
 * Loads the profile user. Any outcome other than code 200 ends in the ERROR state.
 */
public class ProfileLoadCallback implements t.f_2<Wrappers.Single<User>> {
    public final ProfileFragment fragment;

    public ProfileLoadCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(t.d_2<Wrappers.Single<User>> call, t.y<Wrappers.Single<User>> response) {
        // A null response becomes -1, so it takes the error path.
        int code = response != null ? response.a.u : -1;
        if (code == 200) {
            // The user and the refresh flag are set before the state turns LOADED. needsRefresh
            // stays set after any failure.
            fragment.viewModel.user.j(response.b.data);
            ProfileFragment profileFragment = fragment;
            profileFragment.session.needsRefresh = false;
            profileFragment.viewModel.loadState.j(LoadState.LOADED);
            return;
        }
        fragment.viewModel.loadState.j(LoadState.ERROR);
    }

    @Override
    public void a(final t.d_2<Wrappers.Single<User>> call, final Throwable throwable) {
        fragment.viewModel.loadState.j(LoadState.ERROR);
    }
}
