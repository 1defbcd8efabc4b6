/*
 * Shows an AdMob interstitial when run, but only once its load has completed; otherwise the call
 * does nothing. Reloading after a close happens in InterstitialAdFactory's listener.
 */
package app.ads;

import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialShowRunnable implements Runnable {
    public final InterstitialAd interstitialAd;

    public InterstitialShowRunnable(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void run() {
        final boolean loaded = this.interstitialAd.isLoaded();
        // show() is called only when isLoaded() returns true.
        if (loaded) {
            this.interstitialAd.show();
        }
    }
}
