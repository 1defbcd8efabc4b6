/*
 * Switches the empty message and the loading indicator on the suggestions screen from the observed
 * load state. The loader shows only during LOADING. The empty text shows only when the state is
 * not LOADING and the view model's user list is null or empty.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

import galsatro.motion.cricket.activities.SuggestionsActivity;
import galsatro.motion.cricket.data.models.User;

import java.util.List;

public final class SuggestionsVisibilityObserver implements Observer<LoadState> {
    public final SuggestionsActivity activity;
    public final TextView emptyView;
    public final View loadingView;

    public SuggestionsVisibilityObserver(final SuggestionsActivity activity, final TextView emptyView, final View loadingView) {
        this.activity = activity;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(final LoadState state) {
        // The list is read only when the state changes, so a list update without a state change
        // does not refresh the empty text.
        final List<User> users = this.activity.viewModel.users.getValue();
        // While loading, the empty text stays hidden even for an empty list.
        if (state == LoadState.LOADING)
            this.emptyView.setVisibility(View.GONE);
        else
            this.emptyView.setVisibility(
                    users != null && !users.isEmpty()
                            ? View.GONE
                            : View.VISIBLE
            );
        this.loadingView.setVisibility(
                state == LoadState.LOADING
                        ? View.VISIBLE
                        : View.GONE
        );
    }
}
