package app.video.core;

import java.util.concurrent.TimeUnit;

/**
 * Allowed length of a trimmed video, in milliseconds.
 */
public final class TrimLimits {
    public static final long MAX_DURATION = TimeUnit.SECONDS.toMillis(60);
    public static final long MIN_DURATION = TimeUnit.SECONDS.toMillis(1);
    /** The trimmer's first selection covers at most this much of the video. */
    public static final long MAX_TRIM_DURATION = MAX_DURATION;

    private TrimLimits() {
    }
}
