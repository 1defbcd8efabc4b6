/*
 * Observes a load state and sets both views' visibility from it and from the view model's current
 * sticker list.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

import java.util.List;

/**
 * Shows the empty and loading views of one sticker section from its load state.
 */
public final class StickerStateObserver implements Observer {

    public final StickerPickerFragment fragment;
    public final View emptyView;
    public final View loadingView;

    public StickerStateObserver(StickerPickerFragment fragment, View emptyView, View loadingView) {
        this.fragment = fragment;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(Object o) {
        LoadState state = (LoadState) o;
        // The list is read when the state changes, so a later change to the list alone does not
        // touch the views.
        List stickers = fragment.viewModel.stickers.getValue();
        // The empty view stays hidden while loading, whatever the list holds.
        emptyView.setVisibility(state != LoadState.LOADING && (stickers == null || stickers.isEmpty()) ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }
}
