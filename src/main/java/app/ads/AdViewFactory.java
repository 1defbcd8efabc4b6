/*
 * Builds the on-screen view for one advertisement, choosing by its network string. The result is
 * either an AdMob banner that starts loading at once, or an image view that Glide fills from the
 * advertisement's image. The image view opens the advertisement's link through AdLinkClickListener
 * when tapped.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import galsatro.motion.cricket.data.models.Advertisement;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.util.AppUtils;

public class AdViewFactory {
    public final Advertisement advertisement;

    public AdViewFactory(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public View createView(Context context) {
        // Only the exact strings "custom" and "admob" produce a view; any other value, including a
        // different letter case, returns null, so callers must handle a null view. A null network
        // throws NullPointerException from the string switch.
        switch (this.advertisement.network) {
            case "custom": return this.customAdView(context);
            case "admob": return this.admobView(context);
        }
        return null;
    }

    private AdView admobView(Context context) {
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(this.advertisement.unit);
        final AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts here, so the banner is returned before any ad content has arrived.
        adView.loadAd(adRequest);

        return adView;
    }

    /**
     * Image banner sized from 320 by 50 through dpToPx, scaled with FIT_CENTER.
     */
    private View customAdView(Context context) {
        final AppCompatImageView imageView = new AppCompatImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                AppUtils.dpToPx(context.getResources(), 320),
                AppUtils.dpToPx(context.getResources(), 50)
        );
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RequestBuilder builder;
        // The suffix check is case-sensitive, so a name ending in ".GIF" takes the plain load
        // path.
        if (this.advertisement.image.endsWith(".gif")) {
            builder = Glide.with(context).asGif();
            builder.load(this.advertisement.image);
        } else {
            builder = Glide.with(context).load(this.advertisement.image);
        }
        builder.into(imageView);
        // The listener gets this factory, not the link itself, and reads the link from the
        // factory's advertisement when tapped.
        imageView.setOnClickListener(new AdLinkClickListener(this, context));

        return imageView;
    }
}
