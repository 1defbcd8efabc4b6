/*
 * Retrofit callback for fetching the user being edited: success posts the user, then LOADED, to
 * the fragment's view model; every other outcome posts only ERROR.
 */
package app.core.shared.fragments;

import app.feed.state.LoadState;

import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.data.models.Wrappers;
import galsatro.motion.cricket.fragments.EditProfileFragment;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the signed-in user into the edit form; anything but code 200 ends in ERROR.
 */
public class EditProfileLoadCallback implements Callback<Wrappers.Single<User>> {
    public final EditProfileFragment fragment;

    public EditProfileLoadCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
        if (response.code() == HttpURLConnection.HTTP_OK) {
            // postValue lets this callback run off the main thread; observers get the values
            // later, on the main thread.
            fragment.viewModel.user.postValue(response.body().data);
            fragment.viewModel.loadState.postValue(LoadState.LOADED);
        } else {
            fragment.viewModel.loadState.postValue(LoadState.ERROR);
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
        // Network errors and unreadable responses land here and end the same way as a bad status
        // code.
        fragment.viewModel.loadState.postValue(LoadState.ERROR);
    }
}
