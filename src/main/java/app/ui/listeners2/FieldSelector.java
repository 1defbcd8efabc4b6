package app.ui.listeners2;

import app.feed.paging.NotificationSource;

/**
 * Stateless mapping from a NotificationSource to its loadState, so one shared instance serves
 * every caller.
 */
public final class FieldSelector implements c.c.a.c.a {

    public static final FieldSelector INSTANCE = new FieldSelector();

    @Override
    public final Object apply(Object source) {
        return ((NotificationSource) source).loadState;
    }

}
