/*
 * Token callback that a TokenSaveRunnable receives. A successful response posts another
 * TokenSaveRunnable to the activity's handler and passes it this same instance, not a new one.
 */
package app.ui.listeners;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Token;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainTokenRetryCallback implements Callback<Token> {
    public final MainActivity activity;

    public MainTokenRetryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        if (response != null && response.isSuccessful())
            this.activity.handler.post(new TokenSaveRunnable(this, response));
    }

    /**
     * A failure ends here with no further action, as does a null or unsuccessful response.
     */
    @Override
    public void onFailure(Call<Token> call, Throwable t) {
    }
}
