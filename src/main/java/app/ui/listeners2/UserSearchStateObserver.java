/*
 * Keeps the user search's empty message and spinner in step with each load state. While loading,
 * the spinner shows and the message is hidden. Otherwise the spinner is hidden, and the message
 * shows only when the view model's current paged list is null or empty.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

import java.util.List;

public final class UserSearchStateObserver implements Observer {
    public final UserSearchFragment fragment;
    public final TextView emptyView;
    public final View progressView;

    public UserSearchStateObserver(UserSearchFragment fragment, TextView emptyView, View progressView) {
        this.fragment = fragment;
        this.emptyView = emptyView;
        this.progressView = progressView;
    }

    @Override
    public final void onChanged(Object obj) {
        UserSearchFragment fragment = this.fragment;
        TextView emptyView = this.emptyView;
        View progressView = this.progressView;
        LoadState loadState = (LoadState) obj;
        // This is read at each change, so the empty check uses the list last set on the view
        // model.
        List users = fragment.viewModel.pagedList.getValue();
        LoadState loading = LoadState.LOADING;
        boolean showEmpty = false;
        if (loadState == loading) {
            // The values 0 and 8 are View.VISIBLE and View.GONE.
            emptyView.setVisibility(8);
        } else {
            if (users == null || users.isEmpty()) {
                showEmpty = true;
            }
            emptyView.setVisibility(showEmpty ? 0 : 8);
        }
        progressView.setVisibility(loadState == loading ? 0 : 8);
    }
}
