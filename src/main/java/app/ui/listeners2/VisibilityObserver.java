package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

/**
 * first shows only while LOADING, second only while LOADED. ERROR, null or any other state hides
 * both.
 */
public final class VisibilityObserver implements Observer {
    public final View first;
    public final View second;

    public VisibilityObserver(View first, View second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onChanged(Object o) {
        LoadState state = (LoadState) o;
        first.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
        second.setVisibility(state == LoadState.LOADED ? View.VISIBLE : View.GONE);
    }
}
