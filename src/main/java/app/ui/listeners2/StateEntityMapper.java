package app.ui.listeners2;

// Class Declaration
public final class StateEntityMapper implements c.c.a.c.a {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public static final StateEntityMapper INSTANCE = new StateEntityMapper();

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final Object apply(final Object t) {
    // Maps a MessageSource to its state field. A null input throws NullPointerException; other
    // types throw ClassCastException.
    return ((app.feed.paging.MessageSource) t).state;
  }
}
