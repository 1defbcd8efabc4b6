/*
 * Maps a user source to its loadState field. The one shared instance keeps no data.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.UserSource;

public final class UserStateMapper implements Function {
    public static final UserStateMapper instance = new UserStateMapper();

    @Override
    public final Object apply(Object o) {
        return ((UserSource) o).loadState;
    }
}
