/*
 * Click handler for the interstitial ad screen: any tap on its view finishes the activity given at
 * construction, which closes the ad.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.InterstitialAdActivity;

public final class InterstitialCloseListener implements View.OnClickListener {
    public final InterstitialAdActivity activity;

    public InterstitialCloseListener(InterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
