// Stand-in for AdMob's native ad (play-services-ads, com.google.android.gms.ads.nativead): the
// assets of one loaded native ad. The AdLoader stand-in never loads one.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();
}
