// Stand-in for AdMob's LoadAdError (play-services-ads): why an ad did not load.
package com.google.android.gms.ads;

import java.util.Locale;

public final class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "{ \"Code\": %d, \"Message\": \"%s\", \"Domain\": \"%s\" }", code, message, domain);
    }
}
