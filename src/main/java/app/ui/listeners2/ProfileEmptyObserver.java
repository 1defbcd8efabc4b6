package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

import java.util.List;

/**
 * Drives the empty-results text and the loading view in search from the load state.
 */
public final class ProfileEmptyObserver implements Observer {
    public final HashtagSearchFragment owner;
    public final TextView textView;
    public final View view;

    public ProfileEmptyObserver(HashtagSearchFragment owner, TextView textView, View view) {
        this.owner = owner;
        this.textView = textView;
        this.view = view;
    }

    @Override
    public final void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        // Results are read only when the load state changes. Null results count as empty, so the
        // text also shows after an error.
        List list = owner.viewModel.pagedList.getValue();
        // The empty text shows only when loading is done and nothing was found
        if (loadState == LoadState.LOADING) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(list != null && !list.isEmpty() ? View.GONE : View.VISIBLE);
        }
        view.setVisibility(loadState != LoadState.LOADING ? View.GONE : View.VISIBLE);
    }
}
