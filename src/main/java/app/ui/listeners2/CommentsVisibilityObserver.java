/*
 * Keeps the empty and loading placeholders of a comment list in step with a stream of load states.
 * Each state change rereads the current comments from the fragment's view model, so the empty view
 * reflects the list as it stands at that moment. The observer runs only when a LoadState arrives,
 * not when the comments themselves change.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;

import app.feed.state.LoadState;

import galsatro.motion.cricket.fragments.CommentsFragment;

import java.util.List;

// Class Declaration
public final class CommentsVisibilityObserver implements Observer {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final View emptyView;
  public final CommentsFragment fragment;
  public final View loadingView;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public CommentsVisibilityObserver(final CommentsFragment fragment, final View emptyView,
      final View loadingView) {
    this.fragment = fragment;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onChanged(final Object event) {
    final View loadingView = this.loadingView;
    final LoadState loadState = (LoadState) event;
    List comments = fragment.viewModel.comments.getValue();
    // While loading, only the spinner shows. Otherwise the spinner hides, and the empty view shows
    // only for a null or empty list. For example, a non-loading state with three comments hides
    // both views.
    boolean isLoading = (loadState == LoadState.LOADING);
    emptyView.setVisibility(isLoading ? View.GONE
        : (comments == null) || comments.isEmpty() ? View.VISIBLE
            : View.GONE);
    loadingView.setVisibility(isLoading ? View.VISIBLE
        : View.GONE);
    return;
  }
}
