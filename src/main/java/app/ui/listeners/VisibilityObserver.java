/*
 * Shows loadedView only in the LOADED state and loadingView only in LOADING; any other LoadState
 * hides both. Both views are updated on every change.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

public final class VisibilityObserver implements Observer {
    public final View loadedView;

    public final View loadingView;

    @Override
    public final void onChanged(Object t) {
        loadedView.setVisibility(((LoadState) t) == LoadState.LOADED ?
                View.VISIBLE : View.GONE);
        loadingView.setVisibility(((LoadState) t) == LoadState.LOADING ?
                View.VISIBLE : View.GONE);
    }

    public VisibilityObserver(View loadedView, View loadingView) {
        this.loadedView = loadedView;
        this.loadingView = loadingView;
    }
}
