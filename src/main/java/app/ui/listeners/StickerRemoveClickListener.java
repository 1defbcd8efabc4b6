package app.ui.listeners;

import android.view.View;

import com.munon.turboimageview.TurboImageView;

import e.t.a.c_2;

import java.util.Iterator;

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
        // Removing through the iterator avoids ConcurrentModificationException while scanning;
        // every sticker with H set is dropped.
        Iterator<c_2> itr = stickerView.a.iterator();
        while (itr.hasNext()) {
            c_2 sticker = itr.next();
            if (sticker.H) {
                itr.remove();
            }
        }

        // Redraw so removed stickers disappear.
        stickerView.invalidate();

        if (stickerView.getObjectCount() <= 0) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
