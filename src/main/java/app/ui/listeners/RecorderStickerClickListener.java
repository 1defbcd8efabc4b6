package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import galsatro.motion.cricket.activities.RecorderActivity;
import galsatro.motion.cricket.activities.StickerPickerActivity;

/**
 * Opens the sticker picker; the picked sticker comes back to the recorder under 60608.
 */
public final class RecorderStickerClickListener implements View.OnClickListener {

    public final RecorderActivity activity;

    public RecorderStickerClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, StickerPickerActivity.class), 60608);
    }
}
