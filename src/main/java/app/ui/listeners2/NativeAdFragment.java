/*
 * Shows one native advertisement as a page, then lets the pager move on after a delay. onCreate
 * builds the ad loader from the "advertisement" argument. onViewCreated either watches the
 * loader's status through LoadStateViewObserver or, with no loader, shows the error view at once.
 * A single main-thread handler and one shared runnable carry the auto-advance, which onResume
 * schedules and onPause cancels.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.NativeAd;
import app.ads.AdmobNativeAd;
import app.common.ActivePageCallback;
import app.util.AppUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Advertisement;

import java.util.concurrent.TimeUnit;

public class NativeAdFragment extends Fragment implements ActivePageCallback {
    public static final int NO_FLAGS = 0;
    /**
     * The handler runs on the main looper, so the advance runnable executes on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable autoScrollRunnable = NextFeedPageRunnable.instance;
    public NativeAd nativeAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set. A missing advertisement leaves
        // nativeAd null, and the view then goes straight to the error state.
        Advertisement ad = requireArguments().getParcelable("advertisement");
        if (ad != null) {
            nativeAd = AppUtils.createNativeAd(requireContext(), ad, 1);
            // Only AdmobNativeAd loaders get the full-screen layout.
            if (nativeAd instanceof AdmobNativeAd) {
                ((AdmobNativeAd) nativeAd).layoutId = R.layout.view_native_admob_full;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_native_ad, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final View loadingView = view.findViewById(R.id.loading);
        final View errorView = view.findViewById(R.id.error);
        if (nativeAd != null) {
            nativeAd.status.observe(getViewLifecycleOwner(),
                    new LoadStateViewObserver(this, errorView, loadingView, view));
        } else {
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            // Without an ad there is nothing to show, so the page schedules the advance after one
            // second.
            handler.postDelayed(autoScrollRunnable, TimeUnit.SECONDS.toMillis(1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the callback keeps a paused page from advancing the pager in the background.
        handler.removeCallbacks(autoScrollRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the global and the ad-specific flag must be true. The delay resource is read in
        // seconds. For example, a value of 5 posts the advance after 5000 ms.
        final boolean enabled = getResources().getBoolean(R.bool.auto_scroll_enabled) &&
                getResources().getBoolean(R.bool.auto_scroll_ad_enabled);
        if (enabled) {
            final int delay = getResources().getInteger(R.integer.auto_scroll_ad_delay);
            handler.postDelayed(autoScrollRunnable, TimeUnit.SECONDS.toMillis(delay));
        }
    }

    // region Implementation of ActivePageCallback
    @Override
    public void onActiveChanged(boolean active) {}
    // endregion
}
