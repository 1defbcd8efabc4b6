package app.ui.listeners;

import android.graphics.drawable.Drawable;

import galsatro.motion.cricket.activities.SplashActivity.ImageLoadListener;

/**
 * Target for the splash image. The drawable passed in is not used.
 */
public class SplashImageTarget extends c.g0.a.a.b_2 {
    public final ImageLoadListener holder;

    public SplashImageTarget(ImageLoadListener holder) {
        super();

        this.holder = holder;
    }

    @Override
    public void a(Drawable drawable) {
        // The flag is set first, so it is already true when scheduleSplashDelay runs.
        this.holder.activity.viewModel.imageLoaded = true;
        this.holder.activity.scheduleSplashDelay();
    }
}
