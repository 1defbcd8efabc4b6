/*
 * Drives the followers screen's empty message and loading indicator from the list's load state. On
 * each state change it reads the current paged list from the fragment's view model.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;
import galsatro.motion.cricket.fragments.FollowersFragment;

import java.util.List;

public final class FollowersEmptyObserver implements Observer {
    public final FollowersFragment fragment;
    public final TextView emptyView;
    public final View loadingView;

    public FollowersEmptyObserver(FollowersFragment fragment, TextView emptyView, View loadingView) {
        this.fragment = fragment;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        List list = fragment.viewModel.pagedList.getValue();
        // The empty text shows only when loading is done and the list is empty
        if (loadState == LoadState.LOADING) {
            emptyView.setVisibility(View.GONE);
        } else {
            // A null list counts as empty. A LOADED or ERROR state with no followers shows the
            // empty text, while LOADED with three followers hides it.
            emptyView.setVisibility(list != null && !list.isEmpty() ? View.GONE : View.VISIBLE);
        }
        loadingView.setVisibility(loadState != LoadState.LOADING ? View.GONE : View.VISIBLE);
    }
}
