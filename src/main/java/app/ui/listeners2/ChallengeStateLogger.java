/*
 * Observes the challenge feed's load state and casts each value to LoadState; the shared instance
 * holds no state, so one object serves every registration.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

public final class ChallengeStateLogger implements Observer {
    public static final ChallengeStateLogger instance = new ChallengeStateLogger();

    @Override
    public final void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        String message = "Loading challenges state is " + loadState + ".";
    }
}
