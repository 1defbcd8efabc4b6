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

    public LoadStateViewObserver(NativeAdFragment nativeAdFragment, View view, View view2, View view3) {
        this.fragment = nativeAdFragment;
        this.errorView = view;
        this.loadingView = view2;
        this.contentView = view3;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        NativeAdFragment nativeAdFragment = this.fragment;
        View view = this.errorView;
        View view2 = this.loadingView;
        View view3 = this.contentView;
        LoadState loadState = (LoadState) obj;
        Objects.requireNonNull(nativeAdFragment);
        // Error and loading views show only for their own state; the content view's visibility is
        // never changed here.
        view.setVisibility(loadState == LoadState.ERROR ? 0 : 8);
        view2.setVisibility(loadState == LoadState.LOADING ? 0 : 8);
        if (loadState == LoadState.LOADED) {
            // A new ad view replaces whatever the container held; a null inflate result leaves the
            // old content in place.
            View adView = nativeAdFragment.adLoader.inflate(LayoutInflater.from(nativeAdFragment.requireContext()), null);
            if (adView != null) {
                LinearLayout linearLayout = (LinearLayout) view3.findViewById(R.id.container);
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }
        }
        if (loadState == LoadState.ERROR) {
            // After an error, autoScrollRunnable runs on the fragment's handler 1000 ms later.
            nativeAdFragment.handler.postDelayed(nativeAdFragment.autoScrollRunnable, 1000);
        }
    }
}
