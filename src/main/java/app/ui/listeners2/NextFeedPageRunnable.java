/*
 * Shared task that posts a FeedPageEvent to the default EventBus each time it is run, for whatever
 * subscribers are registered.
 */
package app.ui.listeners2;

import app.cricket.core.events.FeedPageEvent;

import org.greenrobot.eventbus.EventBus;

public final class NextFeedPageRunnable implements Runnable {
    /**
     * One instance suffices because run reads no fields.
     */
    public static final NextFeedPageRunnable instance = new NextFeedPageRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        int i = NativeAdFragment.NO_FLAGS;
        // Each run posts a fresh FeedPageEvent carrying -1.
        EventBus.getDefault().post(new FeedPageEvent(-1));
    }
}
