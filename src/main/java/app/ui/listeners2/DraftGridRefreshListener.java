/*
 * Swipe-to-refresh handler for DraftGridFragment. It reloads the draft grid by invalidating the
 * view model's current DraftSource, after which the paged list is rebuilt from a new source. It
 * does not touch the refresh indicator itself.
 */
package app.ui.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.paging.DraftSource;

// Class Declaration
public final class DraftGridRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final DraftGridFragment host;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public DraftGridRefreshListener(final DraftGridFragment host) {
    this.host = host;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onRefresh() {
    // This reads the host's viewModel, so it must not fire before the host's onCreate. The source
    // LiveData is empty until the first source is created, hence the null check.
    final DraftSource source = this.host.viewModel.dataSourceFactory.sourceLiveData.getValue();
    if (source != null) {
      source.invalidate();
    }
  }
}
