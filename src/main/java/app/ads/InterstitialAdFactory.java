package app.ads;

import android.content.Context;

import galsatro.motion.cricket.data.models.Advertisement;

import e.o.b.d.a.l_2;
import e.o.b.d.a.m_2;

/**
 * Builds a Runnable that shows one interstitial. It returns null for networks other than "custom"
 * or "admob".
 */
public class InterstitialAdFactory {
    public final Advertisement advertisement;

    public InterstitialAdFactory(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public Runnable createLoadTask(Context context) {
        switch (this.advertisement.network) {
            case "custom": return new InterstitialLaunchRunnable(this, context);
            case "admob": {
                final l_2 interstitialAd = new l_2(context);
                interstitialAd.d(this.advertisement.unit);
                // Each time l() fires, a fresh request is made on the same ad object, so the next
                // show has one pending.
                interstitialAd.c(new e.o.b.d.a.c_2() {
                    @Override
                    public void l() {
                        e.o.b.d.a.e_2 adRequest = new e.o.b.d.a.e_2(new e.o.b.d.a.e_2.a());
                        interstitialAd.b(adRequest);
                    }

                    @Override
                    public void v(m_2 error) {
                        // The error is converted to a string but not used.
                        error.toString();
                    }

                    @Override
                    public void D() {}
                });
                // The first request is made here, before the runnable is returned, so loading
                // starts before run().
                final e.o.b.d.a.e_2 adRequest = new e.o.b.d.a.e_2(new e.o.b.d.a.e_2.a());
                interstitialAd.b(adRequest);

                return new InterstitialShowRunnable(interstitialAd);
            }
        }

        return null;
    }
}
