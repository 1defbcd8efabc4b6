/*
 * Handles a swipe-to-refresh on the threads list by invalidating the current page source.
 */
package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.paging.ThreadPageSource;

import galsatro.motion.cricket.fragments.ThreadsFragment;

// Class Declaration
public final class ThreadsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final ThreadsFragment fragment;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public ThreadsRefreshListener(final ThreadsFragment fragment) {
    this.fragment = fragment;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onRefresh() {
    // Invalidating the current source makes paging reload the list through a new one.
    final ThreadPageSource source = this.fragment.threadsViewModel.dataSourceFactory.sourceLiveData.getValue();
    // A null value means no source has been created yet, and the refresh then does nothing.
    if (source != null) {
      source.invalidate();
    }
  }
}
