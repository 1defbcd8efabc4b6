// Stand-in for AdMob's AdSize (play-services-ads).
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Only BANNER is defined, and it has no width or height getters, unlike AdMob's AdSize with
     * its many preset sizes.
     */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
