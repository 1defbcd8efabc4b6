/*
 * Handles a swipe-to-refresh in the player slider by invalidating the current clip data source.
 */
package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.paging.ClipItemDataSource;

import galsatro.motion.cricket.fragments.PlayerSliderFragment;

// Class Declaration
public final class PlayerSliderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final PlayerSliderFragment fragment;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public PlayerSliderRefreshListener(final PlayerSliderFragment fragment) {
    this.fragment = fragment;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onRefresh() {
    // The factory publishes the current data source through LiveData. Invalidating it makes paging
    // drop the current list and build a new source.
    final ClipItemDataSource source = this.fragment.sliderState.factory.sourceLiveData.getValue();
    // Before any source exists the value is null, and the refresh does nothing.
    if (source != null) {
      source.invalidate();
    }
  }
}
