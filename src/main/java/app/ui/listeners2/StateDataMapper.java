package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.ThreadPageSource;

// Class Declaration
public final class StateDataMapper implements Function {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public static final StateDataMapper INSTANCE = new StateDataMapper();

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final Object apply(final Object t) {
    // Maps a ThreadPageSource to its state field. A null input throws NullPointerException; other
    // types throw ClassCastException.
    return (((ThreadPageSource) t)).state;
  }
}
