package app.ui.listeners2;

import android.graphics.drawable.Animatable;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Toggles the holder's shimmer: onSubmit shows it and starts its animation, and onFinalImageSet
 * hides it.
 */
public class StickerControllerListener extends BaseControllerListener {

    public final StickerPickerFragment.StickerViewHolder holder;

    public StickerControllerListener(StickerPickerFragment.StickerAdapter adapter, StickerPickerFragment.StickerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        ImageInfo info = (ImageInfo) imageInfo;

        holder.shimmer.hideShimmer();
        holder.shimmer.setVisibility(View.GONE);
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        holder.shimmer.setVisibility(View.VISIBLE);
        // Starts only an animator that is not already running, and only while the drawable has a
        // callback.
        holder.shimmer.startShimmer();
    }
}
