package app.ui.listeners2;

import android.animation.ValueAnimator;
import android.graphics.drawable.Animatable;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Toggles the holder's shimmer: e shows it and starts its animation, and b hides it.
 */
public class StickerControllerListener extends e.k.l0.d.e_2 {

    public final StickerPickerFragment.StickerViewHolder holder;

    public StickerControllerListener(StickerPickerFragment.StickerAdapter adapter, StickerPickerFragment.StickerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void b(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        e.k.o0.k.g_2 info = (e.k.o0.k.g_2) imageInfo;

        holder.shimmer.b();
        holder.shimmer.setVisibility(View.GONE);
    }

    @Override
    public void e(String id, Object callerContext) {
        holder.shimmer.setVisibility(View.VISIBLE);
        e.k.t0.c_2 drawable = holder.shimmer.b;
        ValueAnimator animator = drawable.e_4;
        // Starts only an existing animator that is not already running, and only while the
        // drawable has a callback.
        if (animator != null && !animator.isStarted() && drawable.getCallback() != null) {
            drawable.e_4.start();
        }
    }
}
