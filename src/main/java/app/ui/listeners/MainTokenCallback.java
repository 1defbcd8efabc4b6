/*
 * Handles the first token response for MainActivity. A successful response posts a
 * TokenSaveRunnable to the activity's handler along with a new MainTokenRetryCallback. A null or
 * unsuccessful response does nothing.
 */
package app.ui.listeners;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Token;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainTokenCallback implements Callback<Token> {
    public final MainActivity activity;

    public MainTokenCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        // The work runs through activity.handler as a TokenSaveRunnable, not inside this callback.
        if (response != null && response.isSuccessful())
            activity.handler.post(new TokenSaveRunnable(new MainTokenRetryCallback(activity), response));
    }

    /**
     * A network failure is dropped here, and nothing is retried.
     */
    @Override
    public void onFailure(Call<Token> call, Throwable t) {
    }
}
