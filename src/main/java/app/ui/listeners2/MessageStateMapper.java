package app.ui.listeners2;

import androidx.arch.core.util.Function;

// Class Declaration
public final class MessageStateMapper implements Function {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public static final MessageStateMapper INSTANCE = new MessageStateMapper();

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final Object apply(final Object t) {
    // Maps a MessageSource to its loadState field. A null input throws NullPointerException; other
    // types throw ClassCastException.
    return ((app.feed.paging.MessageSource) t).loadState;
  }
}
