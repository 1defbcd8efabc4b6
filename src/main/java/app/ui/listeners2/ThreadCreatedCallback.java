package app.ui.listeners2;

import app.MessagesDirections;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Thread;
import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opens the messages of the conversation the server created (or already had) with a user.
 * Failures leave the current screen as it is.
 */
public class ThreadCreatedCallback implements Callback<Wrappers.Single<Thread>> {
    public final MainActivity activity;

    public ThreadCreatedCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<Thread>> call, Response<Wrappers.Single<Thread>> response) {
        if (response.isSuccessful()) {
            Thread thread = response.body().data;
            activity.getNavController().navigate(new MessagesDirections("@" + thread.user.username, thread.id, null));
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Single<Thread>> call, Throwable t) {
    }
}
