package app.cricket.core.events;

/**
 * EventBus event: the clips feed moves on to page, or to its next page when page is -1.
 */
public class FeedPageEvent {
    public final int page;

    public FeedPageEvent(int page) {
        this.page = page;
    }
}
