/*
 * Starts InterstitialAdActivity for a custom-network advertisement. The advertisement's image and
 * link are passed as the string extras "image" and "link", read again on each run.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;

import galsatro.motion.cricket.activities.InterstitialAdActivity;

public final class InterstitialLaunchRunnable implements Runnable {
    public final InterstitialAdFactory factory;
    public final Context context;

    public InterstitialLaunchRunnable(InterstitialAdFactory factory, Context context) {
        this.factory = factory;
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.context, InterstitialAdActivity.class);
        intent.putExtra("image", this.factory.advertisement.image);
        intent.putExtra("link", this.factory.advertisement.link);

        this.context.startActivity(intent);
    }
}
