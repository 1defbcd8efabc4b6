/*
 * Closes the sticker picker screen when the view this listener is set on is tapped, by finishing
 * the activity given at construction.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.StickerPickerActivity;

public final class CloseStickerPickerClickListener implements View.OnClickListener {

    public final StickerPickerActivity activity;

    public CloseStickerPickerClickListener(StickerPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
