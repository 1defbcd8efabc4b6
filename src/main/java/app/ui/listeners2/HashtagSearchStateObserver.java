/*
 * Keeps the hashtag search screen's empty text and loading view in step with each new LoadState,
 * reading the view model's current paged list to decide whether anything was found. The loading
 * view is visible only in LOADING.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

import java.util.List;

public final class HashtagSearchStateObserver implements Observer {
    public final HashtagSearchFragment fragment;
    public final TextView emptyView;
    public final View loadingView;

    public HashtagSearchStateObserver(HashtagSearchFragment fragment, TextView emptyView, View loadingView) {
        this.fragment = fragment;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        List list = fragment.viewModel.pagedList.getValue();
        // The empty text shows only when loading is done and nothing was found
        if (loadState == LoadState.LOADING) {
            emptyView.setVisibility(View.GONE);
        } else {
            // A null list counts as empty. In a state other than LOADING, 3 items hide the text,
            // while null or 0 items show it.
            emptyView.setVisibility(list != null && !list.isEmpty() ? View.GONE : View.VISIBLE);
        }
        loadingView.setVisibility(loadState != LoadState.LOADING ? View.GONE : View.VISIBLE);
    }
}
