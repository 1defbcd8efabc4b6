package app.common.core.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

/**
 * Shows the conversation once its thread is loaded, the error view when loading failed and the
 * progress view while loading.
 */
public final class ThreadLoadStateObserver implements Observer<LoadState> {
    public final View contentView;
    public final View errorView;
    public final View loadingView;

    public ThreadLoadStateObserver(View contentView, View errorView, View loadingView) {
        this.contentView = contentView;
        this.errorView = errorView;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(LoadState state) {
        contentView.setVisibility(state == LoadState.LOADED ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == LoadState.ERROR ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }
}
