package app.events;

/**
 * A page of the adjust-audio screen has a new delay (slider value, 2500 = no shift) or volume
 * (percent) for its track; page is the page's position.
 */
public final class TrackAdjustmentEvent {
    public final int page;
    public final float delay;
    public final float volume;

    public TrackAdjustmentEvent(int page, float delay, float volume) {
        this.page = page;
        this.delay = delay;
        this.volume = volume;
    }
}
