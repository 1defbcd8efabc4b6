/*
 * Returns the tapped sticker to whoever started the sticker picker by setting it as the activity
 * result and finishing the picker activity.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.activities.StickerPickerActivity;
import galsatro.motion.cricket.data.models.Sticker;

public final class StickerSelectClickListener implements View.OnClickListener {
    public final StickerPickerFragment.StickerAdapter adapter;
    public final Sticker sticker;

    public StickerSelectClickListener(StickerPickerFragment.StickerAdapter stickerAdapter, Sticker sticker) {
        this.adapter = stickerAdapter;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = this.adapter.fragment;
        // The fragment must sit in StickerPickerActivity; any other host throws
        // ClassCastException.
        Activity activity = (StickerPickerActivity) fragment.requireActivity();
        Intent intent = new Intent();
        intent.putExtra("sticker", this.sticker);
        // -1 is Activity.RESULT_OK; the caller reads the sticker from the "sticker" extra.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
