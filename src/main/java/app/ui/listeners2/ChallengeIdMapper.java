package app.ui.listeners2;

import app.feed.paging.UserSource;

/**
 * Maps a UserSource to its load state. One shared instance.
 */
public final class ChallengeIdMapper implements c.c.a.c.a {
    public static final ChallengeIdMapper instance = new ChallengeIdMapper();

    @Override
    public final Object apply(Object o) {
        return ((UserSource) o).loadState;
    }
}
