/*
 * Maps a UserPageSource to its state field; one stateless instance is shared through INSTANCE.
 */
package app.ui.listeners;

import androidx.arch.core.util.Function;

import app.feed.paging.UserPageSource;

public final class UserPageStateMapper implements Function {
    public static final UserPageStateMapper INSTANCE = new UserPageStateMapper();

    @Override
    public final Object apply(final Object input) {
        return ((UserPageSource) input).state;
    }
}
