package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

import java.util.List;

/**
 * Shows the empty-result text and the progress view for the user search from its load state.
 */
public final class LoadingStateObserver2 implements Observer {
    public final UserSearchFragment fragment;
    public final TextView emptyView;
    public final View progressView;

    public LoadingStateObserver2(UserSearchFragment userSearchFragment, TextView textView, View view) {
        this.fragment = userSearchFragment;
        this.emptyView = textView;
        this.progressView = view;
    }

    @Override
    public final void onChanged(Object obj) {
        UserSearchFragment userSearchFragment = this.fragment;
        TextView textView = this.emptyView;
        View view = this.progressView;
        LoadState loadState = (LoadState) obj;
        List d = userSearchFragment.viewModel.pagedList.getValue();
        LoadState loadState2 = LoadState.LOADING;
        boolean z = false;
        // The empty text stays hidden while loading, even if the list is empty.
        if (loadState == loadState2) {
            textView.setVisibility(8);
        } else {
            // A null list counts as empty, so the empty text shows.
            if (d == null || d.isEmpty()) {
                z = true;
            }
            textView.setVisibility(z ? 0 : 8);
        }
        // The progress view is visible only in the LOADING state.
        view.setVisibility(loadState == loadState2 ? 0 : 8);
    }
}
