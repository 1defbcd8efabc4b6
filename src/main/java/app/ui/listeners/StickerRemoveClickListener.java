/*
 * Removes the selected sticker from a TurboImageView on click and hides the remove button once no
 * stickers remain.
 */
package app.ui.listeners;

import android.view.View;

import com.munon.turboimageview.TurboImageView;

public final class StickerRemoveClickListener implements View.OnClickListener {

    public final TurboImageView stickerView;
    public final View removeButton;

    public StickerRemoveClickListener(TurboImageView stickerView, View removeButton) {
        this.stickerView = stickerView;
        this.removeButton = removeButton;
    }

    @Override
    public final void onClick(View view) {
        TurboImageView stickerView = this.stickerView;
        // Every selected sticker is dropped and the view redrawn.
        stickerView.removeSelectedObject();

        // Checked after the removal, so deleting the last sticker hides the button; while stickers
        // are left it stays visible.
        if (stickerView.getObjectCount() <= 0) {
            removeButton.setVisibility(View.GONE);
        }
    }
}
