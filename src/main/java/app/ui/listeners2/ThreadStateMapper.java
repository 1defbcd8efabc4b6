/*
 * Maps a ThreadPageSource to its state field, so callers can follow the load state of whichever
 * source is current. The shared INSTANCE holds no fields; null input throws NullPointerException
 * and other types throw ClassCastException.
 */
package app.ui.listeners2;

import androidx.arch.core.util.Function;

import app.feed.paging.ThreadPageSource;

// Class Declaration
public final class ThreadStateMapper implements Function {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public static final ThreadStateMapper INSTANCE = new ThreadStateMapper();

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final Object apply(final Object t) {
    return (((ThreadPageSource) t)).state;
  }
}
