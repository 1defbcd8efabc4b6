/*
 * Shows a Discover section's loading indicator only while the observed load state is LOADING.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

import galsatro.motion.cricket.fragments.DiscoverFragment;

public final class LoadingStateObserver implements Observer {
    public final DiscoverFragment.SectionViewHolder holder;

    public LoadingStateObserver(DiscoverFragment.SectionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        // 0 and 8 are View.VISIBLE and View.GONE. Any state other than LOADING, including null,
        // hides the view and frees its layout space.
        holder.loadingView.setVisibility(loadState == LoadState.LOADING ? 0 : 8);
    }
}
