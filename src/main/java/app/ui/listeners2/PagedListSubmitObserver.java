package app.ui.listeners2;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

// Class Declaration
public final class PagedListSubmitObserver implements Observer {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final HashtagSearchFragment.HashtagAdapter adapterHolder;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public PagedListSubmitObserver(final HashtagSearchFragment.HashtagAdapter adapterHolder) {
    this.adapterHolder = adapterHolder;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onChanged(final Object event) {
    // The field is used through its PagedListAdapter supertype.
    final PagedListAdapter adapterHolder = this.adapterHolder;
    // Each emission must be a PagedList. Any other type throws ClassCastException.
    final PagedList listPaging = (PagedList) event;
    // Every emission is passed on with no null check or filtering.
    adapterHolder.submitList(listPaging);
    return;
  }
}
