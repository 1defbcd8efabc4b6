/*
 * Reacts to a native ad's load state. The error and loading views follow their matching states. A
 * loaded state inflates the ad into the content container, and an error schedules the fragment's
 * auto-scroll runnable after one second.
 */
package app.ui.listeners2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;
import galsatro.motion.cricket.R;

import java.util.Objects;

public final class LoadStateViewObserver implements Observer {
    public final NativeAdFragment fragment;
    public final View errorView;
    public final View loadingView;
    public final View contentView;

    public LoadStateViewObserver(NativeAdFragment fragment, View errorView, View loadingView, View contentView) {
        this.fragment = fragment;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.contentView = contentView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NativeAdFragment fragment = this.fragment;
        View errorView = this.errorView;
        View loadingView = this.loadingView;
        View contentView = this.contentView;
        LoadState loadState = (LoadState) obj;
        Objects.requireNonNull(fragment);
        errorView.setVisibility(loadState == LoadState.ERROR ? 0 : 8);
        loadingView.setVisibility(loadState == LoadState.LOADING ? 0 : 8);
        // The content view's own visibility is left unchanged in every state; only its container's
        // children are replaced.
        if (loadState == LoadState.LOADED) {
            // Inflation can return null, and in that case the container keeps whatever it showed
            // before.
            View adView = fragment.nativeAd.inflate(LayoutInflater.from(fragment.requireContext()), null);
            if (adView != null) {
                LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.container);
                // Clearing first stops a repeated LOADED value from stacking several ad views in
                // the container.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }
        }
        if (loadState == LoadState.ERROR) {
            // The delay is 1000 ms on the fragment's handler. Only ERROR posts the runnable.
            fragment.handler.postDelayed(fragment.autoScrollRunnable, 1000);
        }
    }
}
