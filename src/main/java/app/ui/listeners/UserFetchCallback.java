/*
 * Handles the reply to a user fetch on the splash screen by passing the outcome to
 * SplashActivity.routeToNextScreen. On success it passes the wrapped user; on an unsuccessful
 * response or a network failure it passes null.
 */
package app.ui.listeners;

import galsatro.motion.cricket.activities.SplashActivity;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserFetchCallback implements Callback<Wrappers.Single<User>> {
    public final SplashActivity activity;

    public UserFetchCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
        final int statusCode = response != null ? response.code() : 0;
        // user is null when the response is null or isSuccessful() is false.
        final User user = response != null && response.isSuccessful() ? response.body().data : null;
        this.activity.routeToNextScreen(user);
    }

    @Override
    public void onFailure(Call<Wrappers.Single<User>> call, Throwable error) {
        // Failures with no response route the same way as an unsuccessful response, by passing
        // null.
        this.activity.routeToNextScreen(null);
    }
}
