/*
 * Observer that connects a LiveData of sticker pages to the sticker picker's adapter. A value that
 * is not a PagedList throws ClassCastException.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

public final class StickerListObserver implements Observer {
    public final StickerPickerFragment.StickerAdapter adapter;

    public StickerListObserver(StickerPickerFragment.StickerAdapter stickerAdapter) {
        this.adapter = stickerAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Hands the new page list to the adapter's differ.
        adapter.submitList((PagedList) obj);
    }
}
