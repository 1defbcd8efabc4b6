/*
 * Reflects the threads list's load state in its views. Leaving the LOADING state stops the
 * pull-to-refresh animation and hides the progress view. The empty view hides while loading and
 * afterwards shows only if the threads view model has no threads.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import galsatro.motion.cricket.fragments.ThreadsFragment;

import app.feed.state.LoadState;

import java.util.List;

public final class ThreadsStateObserver implements Observer {
    public final ThreadsFragment fragment;

    public final SwipeRefreshLayout swipeRefresh;

    public final View emptyView;

    public final View progressView;

    public ThreadsStateObserver (ThreadsFragment threadsFragment, SwipeRefreshLayout swipeRefreshLayout, View emptyView, View progressView) {
        this.fragment = threadsFragment;
        this.swipeRefresh = swipeRefreshLayout;
        this.emptyView = emptyView;
        this.progressView = progressView;
    }

    @Override
    public final void onChanged(Object obj) {
        LoadState state = (LoadState) obj;
        LoadState loading = LoadState.LOADING;
        if (state != loading) {
            // Only non-loading states clear the refresh indicator, so a pull that starts a load
            // keeps spinning until it ends.
            this.swipeRefresh.setRefreshing(false);
        }
        // A null threads value is treated like an empty list below.
        List list = this.fragment.threadsViewModel.threads.getValue();
        if (state == loading) {
            this.emptyView.setVisibility(8);
        } else {
            // After a load that returns nothing the empty view turns VISIBLE (0); one or more
            // threads keep it GONE (8).
            this.emptyView.setVisibility(list != null && !list.isEmpty() ? 8 : 0);
        }
        this.progressView.setVisibility(state != loading ? 8 : 0);
    }
}
