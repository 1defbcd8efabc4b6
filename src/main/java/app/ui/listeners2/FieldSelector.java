package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.NotificationSource;

/**
 * Stateless mapping from a NotificationSource to its loadState, so one shared instance serves
 * every caller.
 */
public final class FieldSelector implements Function {

    public static final FieldSelector INSTANCE = new FieldSelector();

    @Override
    public final Object apply(Object source) {
        return ((NotificationSource) source).loadState;
    }

}
