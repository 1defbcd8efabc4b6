package app.ui.listeners2;

import app.feed.LoadState;

/**
 * Observes the challenge load state. One shared instance, with no state.
 */
public final class ChallengeStateLogger implements c.s.u {
    public static final ChallengeStateLogger instance = new ChallengeStateLogger();

    @Override
    public final void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        String message = "Loading challenges state is " + loadState + ".";
    }
}
