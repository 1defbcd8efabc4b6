/*
 * Turns a tap on a custom ad's image into a view intent for the advertisement's link.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a custom native ad's link in whatever app handles ACTION_VIEW.
 */
public final class NativeAdClickListener implements View.OnClickListener {
    public final NativeAd nativeAd;
    public final Context context;

    public NativeAdClickListener(NativeAd nativeAd, Context context) {
        this.nativeAd = nativeAd;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The link is read from the ad at each click, not stored when the listener is made.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(nativeAd.advertisement.link)));
    }
}
