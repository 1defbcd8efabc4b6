package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

// Class Declaration
public final class PagedListSubmitObserver implements Observer {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final HashtagSearchFragment.HashtagAdapter adapter;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public PagedListSubmitObserver(final HashtagSearchFragment.HashtagAdapter adapter) {
    this.adapter = adapter;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onChanged(final Object event) {
    // The field is used through its PagedListAdapter supertype.
    // Each emission must be a PagedList. Any other type throws ClassCastException.
    final PagedList pagedList = (PagedList) event;
    // Every emission is passed on with no null check or filtering.
    adapter.submitList(pagedList);
    return;
  }
}
