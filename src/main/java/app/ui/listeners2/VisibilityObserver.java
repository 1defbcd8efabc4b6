package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

/**
 * loadingView shows only while LOADING, contentView only while LOADED. ERROR, null or any other state hides
 * both.
 */
public final class VisibilityObserver implements Observer {
    public final View loadingView;
    public final View contentView;

    public VisibilityObserver(View loadingView, View contentView) {
        this.loadingView = loadingView;
        this.contentView = contentView;
    }

    @Override
    public final void onChanged(Object o) {
        LoadState state = (LoadState) o;
        loadingView.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
        contentView.setVisibility(state == LoadState.LOADED ? View.VISIBLE : View.GONE);
    }
}
