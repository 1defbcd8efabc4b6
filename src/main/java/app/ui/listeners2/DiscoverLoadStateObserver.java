package app.ui.listeners2;

import androidx.lifecycle.Observer;

/**
 * Feeds the sticker adapter; the unchecked cast requires the observed LiveData to emit the
 * adapter's page list type.
 */
public final class DiscoverLoadStateObserver implements Observer {
    public final StickerPickerFragment.StickerAdapter adapter;

    public DiscoverLoadStateObserver(StickerPickerFragment.StickerAdapter stickerAdapter) {
        this.adapter = stickerAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        c.x.h0 pagedAdapter = this.adapter;
        // Hands the new page list to the adapter's differ.
        pagedAdapter.a_4.f((c.x.b0) obj);
    }
}
