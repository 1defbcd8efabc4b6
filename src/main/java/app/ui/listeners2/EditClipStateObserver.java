/*
 * Watches a load state for the clip editor. The loading view is shown only while loading and the
 * content view only once loaded; any other state hides both.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;
import galsatro.motion.cricket.fragments.EditClipFragment;

public final class EditClipStateObserver implements Observer {
    public final View loadingView;
    public final View contentView;

    public EditClipStateObserver(View loadingView, View contentView) {
        this.loadingView = loadingView;
        this.contentView = contentView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        View contentView = this.contentView;
        LoadState loadState = (LoadState) obj;
        int i = EditClipFragment.initialPosition;
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden view takes no layout space.
        loadingView.setVisibility(loadState == LoadState.LOADING ? 0 : 8);
        contentView.setVisibility(loadState == LoadState.LOADED ? 0 : 8);
    }
}
