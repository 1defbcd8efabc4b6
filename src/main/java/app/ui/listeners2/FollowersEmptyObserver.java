package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;
import galsatro.motion.cricket.fragments.FollowersFragment;

import java.util.List;

/**
 * Shows the empty-followers text and the loading view from the load state.
 */
public final class FollowersEmptyObserver implements Observer {
    public final FollowersFragment fragment;
    public final TextView textView;
    public final View view;

    public FollowersEmptyObserver(FollowersFragment fragment, TextView textView, View view) {
        this.fragment = fragment;
        this.textView = textView;
        this.view = view;
    }

    @Override
    public final void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        // Followers are read only when the load state changes. A null list counts as empty, so the
        // text also shows after an error.
        List list = fragment.viewModel.pagedList.getValue();
        // The empty text shows only when loading is done and the list is empty
        if (loadState == LoadState.LOADING) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(list != null && !list.isEmpty() ? View.GONE : View.VISIBLE);
        }
        view.setVisibility(loadState != LoadState.LOADING ? View.GONE : View.VISIBLE);
    }
}
