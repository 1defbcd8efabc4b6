package app.events;

/**
 * A page of the adjust-audio screen has a new delay (slider value, 2500 = no shift) or volume
 * (percent) for its track; target is the page's position.
 */
public final class PlaybackProgressEvent {
    public final int target;
    public final float delay;
    public final float volume;

    public PlaybackProgressEvent(int target, float delay, float volume) {
        this.target = target;
        this.delay = delay;
        this.volume = volume;
    }
}
