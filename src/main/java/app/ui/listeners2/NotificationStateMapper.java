/*
 * Maps a NotificationSource to its loadState field through the shared INSTANCE; null input throws
 * NullPointerException and other types throw ClassCastException.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.NotificationSource;

public final class NotificationStateMapper implements Function {

    public static final NotificationStateMapper INSTANCE = new NotificationStateMapper();

    @Override
    public final Object apply(Object source) {
        return ((NotificationSource) source).loadState;
    }

}
