package app.ui.listeners;

import galsatro.motion.cricket.data.models.Token;

/**
 * Saves whatever tokenHolder.b holds through the model's activity. A non-null value that is not a
 * Token makes the cast throw.
 */
public final class TokenSaveRunnable implements Runnable {

    public final MainTokenRetryCallback model;
    public final t.y tokenHolder;

    public TokenSaveRunnable(MainTokenRetryCallback model, t.y tokenHolder) {
        this.model = model;
        this.tokenHolder = tokenHolder;
    }

    @Override
    public final void run() {
        model.activity.saveToken((Token) tokenHolder.b);
    }
}
