package app.ui.listeners;

import galsatro.motion.cricket.data.models.Token;

import retrofit2.Response;

/**
 * Saves whatever tokenHolder.body() holds through the model's activity. A non-null value that is not a
 * Token makes the cast throw.
 */
public final class TokenSaveRunnable implements Runnable {

    public final MainTokenRetryCallback model;
    public final Response tokenHolder;

    public TokenSaveRunnable(MainTokenRetryCallback model, Response tokenHolder) {
        this.model = model;
        this.tokenHolder = tokenHolder;
    }

    @Override
    public final void run() {
        model.activity.saveToken((Token) tokenHolder.body());
    }
}
