/*
 * Shows the loading view only while the observed state is LOADING; in any other state it shows the
 * empty view when the activity's section list is null or empty. Sections are read at each state
 * change, so a change in sections alone does not update these views.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

import galsatro.motion.cricket.activities.StickerPickerActivity;
import galsatro.motion.cricket.data.models.StickerSection;

import java.util.List;

public final class LoadingStateObserver implements Observer {

    public final StickerPickerActivity activity;
    public final View emptyView;
    public final View loadingView;

    public LoadingStateObserver(StickerPickerActivity activity, View emptyView, View loadingView) {
        this.activity = activity;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(Object o) {
        List<StickerSection> stickerSections = activity.viewModel.sections.getValue();
        LoadState state = (LoadState) o;
        // During LOADING both views resolve so that only the spinner shows; after loading with
        // zero sections, emptyView becomes VISIBLE.
        emptyView.setVisibility(state == LoadState.LOADING ? View.GONE :
                (stickerSections == null || stickerSections.isEmpty() ? View.VISIBLE : View.GONE));
        loadingView.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }
}
