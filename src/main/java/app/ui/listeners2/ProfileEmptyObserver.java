package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import app.feed.LoadState;

import java.util.List;

/**
 * Drives the empty-results text and the loading view in search from the load state.
 */
public final class ProfileEmptyObserver implements c.s.u {
    public final SearchFragment2 owner;
    public final TextView textView;
    public final View view;

    public ProfileEmptyObserver(SearchFragment2 owner, TextView textView, View view) {
        this.owner = owner;
        this.textView = textView;
        this.view = view;
    }

    @Override
    public final void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        // Results are read only when the load state changes. Null results count as empty, so the
        // text also shows after an error.
        List list = owner.viewModel.results.d();
        // The empty text shows only when loading is done and nothing was found
        if (loadState == LoadState.LOADING) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(list != null && !list.isEmpty() ? View.GONE : View.VISIBLE);
        }
        view.setVisibility(loadState != LoadState.LOADING ? View.GONE : View.VISIBLE);
    }
}
