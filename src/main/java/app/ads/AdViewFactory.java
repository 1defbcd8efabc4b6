package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import galsatro.motion.cricket.data.models.Advertisement;

import e.o.b.d.a.f_2;
import e.o.b.d.a.h_2;

/**
 * Builds a banner view for one Advertisement according to its network.
 */
public class AdViewFactory {
    public final Advertisement advertisement;

    public AdViewFactory(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    /**
     * Any network other than "custom" or "admob" returns null, so callers must handle that. A null
     * network throws NullPointerException from the string switch.
     */
    public View createView(Context context) {
        switch (this.advertisement.network) {
            case "custom": return this.customAdView(context);
            case "admob": return this.admobView(context);
        }
        return null;
    }

    private h_2 admobView(Context context) {
        final h_2 adView = new h_2(context);
        // The unit id comes from the advertisement. The request carries no extra options.
        adView.setAdSize(f_2.a_4);
        adView.setAdUnitId(this.advertisement.unit);
        e.o.b.d.a.e_2.a builder = new e.o.b.d.a.e_2.a();
        final e.o.b.d.a.e_2 adRequest = new e.o.b.d.a.e_2(builder);
        adView.a(adRequest);

        return adView;
    }

    /**
     * Image banner sized from 320 by 50 through z, scaled with FIT_CENTER.
     */
    private View customAdView(Context context) {
        final AppCompatImageView imageView = new AppCompatImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                e.a0.a.a0.a.z(context.getResources(), 320),
                e.a0.a.a0.a.z(context.getResources(), 50)
        );
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        e.e.a.h_2 builder;
        // The check is case-sensitive: ".GIF" takes the plain image branch.
        if (this.advertisement.image.endsWith(".gif")) {
            builder = e.e.a.b_2.d(context).k();
            builder.D(this.advertisement.image);
        } else {
            builder = e.e.a.b_2.d(context).m(this.advertisement.image);
        }
        builder.A(imageView);
        // Clicking the image opens this advertisement's link.
        imageView.setOnClickListener(new AdLinkClickListener(this, context));

        return imageView;
    }
}
