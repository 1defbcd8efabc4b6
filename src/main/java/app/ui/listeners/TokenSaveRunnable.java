package app.ui.listeners;

import galsatro.motion.cricket.data.models.Token;

import retrofit2.Response;

/**
 * Saves whatever response.body() holds through the callback's activity. A non-null value that is not a
 * Token makes the cast throw.
 */
public final class TokenSaveRunnable implements Runnable {

    public final MainTokenRetryCallback callback;
    public final Response response;

    public TokenSaveRunnable(MainTokenRetryCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        callback.activity.saveToken((Token) response.body());
    }
}
