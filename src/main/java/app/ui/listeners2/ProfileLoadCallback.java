/*
 * Handles the response to a profile fetch. On status 200 it publishes the user, clears the
 * session's refresh flag and marks the load LOADED; any other outcome marks it ERROR.
 */
package app.ui.listeners2;

import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.data.models.Wrappers;
import galsatro.motion.cricket.fragments.ProfileFragment;

import app.feed.state.LoadState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileLoadCallback implements Callback<Wrappers.Single<User>> {
    public final ProfileFragment fragment;

    public ProfileLoadCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
        // A null response maps to -1 so it falls through to the error path. Only an exact 200
        // counts as success, so a 204 also becomes ERROR.
        int code = response != null ? response.code() : -1;
        if (code == 200) {
            fragment.viewModel.user.postValue(response.body().data);
            ProfileFragment profileFragment = fragment;
            // Clearing the flag records that the shown profile is current, and it is cleared only
            // on a successful load.
            profileFragment.session.needsRefresh = false;
            profileFragment.viewModel.loadState.postValue(LoadState.LOADED);
            return;
        }
        fragment.viewModel.loadState.postValue(LoadState.ERROR);
    }

    @Override
    public void onFailure(final Call<Wrappers.Single<User>> call, final Throwable throwable) {
        // A transport failure ends in the same ERROR state as a bad status, so observers need not
        // tell the two apart.
        fragment.viewModel.loadState.postValue(LoadState.ERROR);
    }
}
