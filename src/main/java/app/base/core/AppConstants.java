package app.base.core;

import java.util.concurrent.TimeUnit;

public final class AppConstants {

    /**
     * How long the advertisement settings fetched by the splash screen are used before they are
     * fetched again.
     */
    public static final long ADS_SYNC_INTERVAL = TimeUnit.HOURS.toMillis(1);

    /**
     * How long a push token sent to the server is trusted before it is sent again.
     */
    public static final long PUSH_TOKEN_SYNC_INTERVAL = TimeUnit.DAYS.toMillis(1);

    private AppConstants() {
    }
}
