package app.ads;

import e.o.b.d.a.l_2;

/**
 * Wraps an interstitial created and requested by InterstitialAdFactory.
 */
public final class InterstitialShowRunnable implements Runnable {
    public final l_2 interstitialAd;

    public InterstitialShowRunnable(l_2 interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void run() {
        this.interstitialAd.a();
        final boolean loaded = this.interstitialAd.a();
        // f() is called only when the second a() call returns true.
        if (loaded) {
            this.interstitialAd.f();
        }
    }
}
