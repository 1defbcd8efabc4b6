/*
 * Starts an AdMob native ad request in the constructor and reports progress through the inherited
 * status LiveData: any ad received makes it LOADED, and a failure makes it ERROR only while none
 * has arrived. inflate then binds the loaded ads in turn to fresh NativeAdViews, so more slots
 * than ads means repeats.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.feed.state.LoadState;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Advertisement;

import java.util.ArrayList;
import java.util.List;

/**
 * An "admob" native ad: loads up to count ads from AdMob's unit and shows them in turn in
 * layoutId, whose root is a NativeAdView holding the headline, body and call_to_action views.
 */
public class AdmobNativeAd extends NativeAd {
    /**
     * Public and mutable so a caller can set another layout before inflating; it must keep the
     * same root type and view ids.
     */
    public int layoutId = R.layout.view_native_admob;
    private final List<com.google.android.gms.ads.nativead.NativeAd> ads = new ArrayList<>();
    /**
     * Number of views bound so far; the next ad is the one at shown modulo the number of ads
     * loaded.
     */
    private int shown;

    public AdmobNativeAd(Context context, Advertisement advertisement, int count) {
        super(advertisement, LoadState.LOADING);
        AdLoader loader = new AdLoader.Builder(context, advertisement.unit)
                .forNativeAd(ad -> {
                    ads.add(ad);
                    status.setValue(LoadState.LOADED);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // Ads already loaded stay on show.
                        if (ads.isEmpty()) {
                            status.setValue(LoadState.ERROR);
                        }
                    }
                })
                .build();
        // count caps how many ads are returned; each one arrives separately through the
        // forNativeAd callback.
        loader.loadAds(new AdRequest.Builder().build(), count);
    }

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        if (ads.isEmpty()) {
            return null;
        }
        // With three ads loaded, successive calls take indexes 0, 1, 2, 0 and so on.
        com.google.android.gms.ads.nativead.NativeAd ad = ads.get(shown++ % ads.size());
        NativeAdView view = (NativeAdView) inflater.inflate(layoutId, parent, false);
        TextView headline = view.findViewById(R.id.headline);
        TextView body = view.findViewById(R.id.body);
        TextView callToAction = view.findViewById(R.id.call_to_action);
        headline.setText(ad.getHeadline());
        body.setText(ad.getBody());
        callToAction.setText(ad.getCallToAction());
        view.setHeadlineView(headline);
        view.setBodyView(body);
        view.setCallToActionView(callToAction);
        view.setNativeAd(ad);
        return view;
    }
}
