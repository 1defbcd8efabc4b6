package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.UserSource;

/**
 * Maps a UserSource to its load state. One shared instance.
 */
public final class ChallengeIdMapper implements Function {
    public static final ChallengeIdMapper instance = new ChallengeIdMapper();

    @Override
    public final Object apply(Object o) {
        return ((UserSource) o).loadState;
    }
}
