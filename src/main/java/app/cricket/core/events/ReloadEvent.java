package app.cricket.core.events;

/**
 * EventBus event: the clips feed moves on to page, or to its next page when page is -1.
 */
public class ReloadEvent {
    public final int page;

    public ReloadEvent(int page) {
        this.page = page;
    }
}
