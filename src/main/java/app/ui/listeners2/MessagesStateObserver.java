/*
 * Keeps the messages screen's empty-state and progress views in step with the load state. While
 * loading, the progress view shows and the empty view hides. Otherwise the progress view hides and
 * the empty view shows only if the view model holds no messages.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import galsatro.motion.cricket.fragments.MessagesFragment;

import app.feed.state.LoadState;

import java.util.List;

public final class MessagesStateObserver implements Observer {
    public final MessagesFragment fragment;

    public final View emptyView;

    public final View progressView;

    public MessagesStateObserver(MessagesFragment fragment, View emptyView, View progressView) {
        this.fragment = fragment;
        this.emptyView = emptyView;
        this.progressView = progressView;
    }

    @Override
    public final void onChanged(Object obj) {
        LoadState state = (LoadState) obj;
        // The list is read at the moment the state changes; a list change alone does not reach
        // this observer.
        List list = this.fragment.viewModel.messages.getValue();
        LoadState loading = LoadState.LOADING;
        if (state == loading) {
            this.emptyView.setVisibility(8);
        } else {
            // 8 is View.GONE and 0 is View.VISIBLE. A null list counts as empty and shows the
            // empty view.
            this.emptyView.setVisibility(list != null && !list.isEmpty() ? 8 : 0);
        }
        this.progressView.setVisibility(state != loading ? 8 : 0);
    }
}
