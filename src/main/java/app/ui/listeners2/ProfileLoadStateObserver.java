/*
 * Reacts to the profile's load state by toggling the loading view and showing a network-error
 * toast whenever the state becomes ERROR.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.ProfileFragment;

public final class ProfileLoadStateObserver implements Observer {
    public final ProfileFragment fragment;
    public final View loadingView;

    public ProfileLoadStateObserver(ProfileFragment fragment, View loadingView) {
        this.fragment = fragment;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(Object o) {
        LoadState loadState = (LoadState) o;
        if (loadState == LoadState.ERROR) {
            // ProfileLoadCallback posts ERROR both for a failed request and for a non-200
            // response, so this single internet-error message covers both cases.
            Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
        loadingView.setVisibility(loadState != LoadState.LOADING ? View.GONE : View.VISIBLE);
    }
}
