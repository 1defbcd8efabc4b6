package app.ui.listeners;

import android.view.View;

import com.munon.turboimageview.TurboImageView;

public final class StickerRemoveClickListener implements View.OnClickListener {

    public final TurboImageView stickerView;
    public final View emptyView;

    public StickerRemoveClickListener(TurboImageView stickerView, View emptyView) {
        this.stickerView = stickerView;
        this.emptyView = emptyView;
    }

    @Override
    public final void onClick(View view) {
        TurboImageView stickerView = this.stickerView;
        View emptyView = this.emptyView;
        // Every selected sticker is dropped and the view redrawn.
        stickerView.removeSelectedObject();

        if (stickerView.getObjectCount() <= 0) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
