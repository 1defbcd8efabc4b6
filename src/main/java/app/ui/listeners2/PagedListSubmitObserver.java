package app.ui.listeners2;

// Class Declaration
public final class PagedListSubmitObserver implements c.s.u {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final PagedListFragment.ItemsAdapter adapterHolder;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public PagedListSubmitObserver(final PagedListFragment.ItemsAdapter adapterHolder) {
    this.adapterHolder = adapterHolder;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onChanged(final Object event) {
    // The field is used through its c.x.h0 supertype.
    final c.x.h0 adapterHolder = this.adapterHolder;
    // Each emission must be a c.x.b0. Any other type throws ClassCastException.
    final c.x.b0 listPaging = (c.x.b0) event;
    // Every emission is passed on with no null check or filtering.
    adapterHolder.a_4.f(listPaging);
    return;
  }
}
