/*
 * Forwards every touch on the bound view to the sticker TurboImageView and reports the event as
 * consumed exactly when that view handles it.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.munon.turboimageview.TurboImageView;

public final class TouchDispatchListener implements View.OnTouchListener {

    public final TurboImageView stickers;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return stickers.dispatchTouchEvent(event);
    }

    public TouchDispatchListener(TurboImageView stickers) {
        this.stickers = stickers;
    }
}
