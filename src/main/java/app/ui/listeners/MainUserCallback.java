/*
 * Loads the user for MainActivity. A successful response posts its data to the view model's user.
 * Every outcome, whether success, error status, null response or network failure, posts LOADED to
 * loadState.
 */
package app.ui.listeners;

import app.feed.state.LoadState;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainUserCallback implements Callback<Wrappers.Single<User>> {
    public final MainActivity activity;

    public MainUserCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
        if (response != null) {
            int statusCode = response.code();
        }
        // On success the body is dereferenced directly, so a successful response with a null body
        // throws NullPointerException before LOADED is posted.
        if (response != null && response.isSuccessful())
            this.activity.viewModel.user.postValue(response.body().data);
        // LOADED is posted even for a null or unsuccessful response, so the loading state is left
        // only when an exception is thrown.
        this.activity.viewModel.loadState.postValue(LoadState.LOADED);
    }

    @Override
    public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
        this.activity.viewModel.loadState.postValue(LoadState.LOADED);
    }
}
