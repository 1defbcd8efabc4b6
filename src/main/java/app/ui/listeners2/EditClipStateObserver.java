package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;
import galsatro.motion.cricket.fragments.EditClipFragment;

public final class EditClipStateObserver implements Observer {
    public final View loadingView;
    public final View contentView;

    public EditClipStateObserver(View view, View view2) {
        this.loadingView = view;
        this.contentView = view2;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        View view = this.loadingView;
        View view2 = this.contentView;
        LoadState loadState = (LoadState) obj;
        int i = EditClipFragment.initialPosition;
        // LOADING shows only the loading view, LOADED only the content view, and ERROR hides both.
        view.setVisibility(loadState == LoadState.LOADING ? 0 : 8);
        view2.setVisibility(loadState == LoadState.LOADED ? 0 : 8);
    }
}
