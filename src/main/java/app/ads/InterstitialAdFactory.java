/*
 * Turns one advertisement into a Runnable that shows it full screen later. For "custom" the task
 * launches InterstitialAdActivity. For "admob", createShowTask creates the ad object and starts
 * its first load. It also requests a new ad after every close, so the returned
 * InterstitialShowRunnable can be run repeatedly against the same object.
 */
package app.ads;

import android.content.Context;

import galsatro.motion.cricket.data.models.Advertisement;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAdFactory {
    public final Advertisement advertisement;

    public InterstitialAdFactory(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public Runnable createShowTask(Context context) {
        // Any other network value returns null instead of a task, so callers must check before
        // running it.
        switch (this.advertisement.network) {
            case "custom": return new InterstitialLaunchRunnable(this, context);
            case "admob": {
                final InterstitialAd interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(this.advertisement.unit);
                // Each time onAdClosed() fires, a fresh request is made on the same ad object, so the next
                // show has one pending.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                    }

                    @Override
                    public void onAdClicked() {}
                });
                // The first load begins before the task is returned; running the task before this
                // load completes shows nothing.
                final AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);

                return new InterstitialShowRunnable(interstitialAd);
            }
        }

        return null;
    }
}
