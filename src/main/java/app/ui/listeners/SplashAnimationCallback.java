/*
 * Reacts to the end of the splash image animation by recording that the image has loaded and then
 * scheduling the splash delay.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import galsatro.motion.cricket.activities.SplashActivity.ImageLoadListener;

public class SplashAnimationCallback extends Animatable2Compat.AnimationCallback {
    public final ImageLoadListener listener;

    public SplashAnimationCallback(ImageLoadListener listener) {
        super();

        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        // The flag is set before scheduling, so scheduleSplashDelay already sees imageLoaded as
        // true.
        this.listener.activity.viewModel.imageLoaded = true;
        this.listener.activity.scheduleSplashDelay();
    }
}
