package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;

import app.feed.state.LoadState;
import galsatro.motion.cricket.data.models.Advertisement;

/**
 * A native ad for one Advertisement. This class serves "custom" ads, whose image and link come
 * with the advertisement, so they are loaded from the start; AdmobNativeAd serves "admob" ones.
 */
public class NativeAd {
    public final Advertisement advertisement;
    public final MutableLiveData<LoadState> status;

    public NativeAd(Advertisement advertisement) {
        this(advertisement, LoadState.LOADED);
    }

    protected NativeAd(Advertisement advertisement, LoadState status) {
        this.advertisement = advertisement;
        this.status = new MutableLiveData<>(status);
    }

    /**
     * A new view showing the ad, or null when there is none to show. parent only supplies layout
     * parameters; the view is not attached to it.
     */
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        Context context = inflater.getContext();
        ImageView image = new AppCompatImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (advertisement.image.endsWith(".gif")) {
            Glide.with(context).asGif().load(advertisement.image).into(image);
        } else {
            Glide.with(context).load(advertisement.image).into(image);
        }
        image.setOnClickListener(new NativeAdClickListener(this, context));
        return image;
    }
}
