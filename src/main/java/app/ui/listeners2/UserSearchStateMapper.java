/*
 * Maps a user search page source to its state field. The single shared INSTANCE holds no data.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.UserSearchPageSource;

public final class UserSearchStateMapper implements Function {
    public static final UserSearchStateMapper INSTANCE = new UserSearchStateMapper();

    @Override
    public final Object apply(Object obj) {
        return ((UserSearchPageSource) obj).state;
    }
}
