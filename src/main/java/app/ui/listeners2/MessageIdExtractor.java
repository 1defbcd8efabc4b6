/*
 * Supplies message ids to the id-based list diffing so that rows are matched by id.
 */
package app.ui.listeners2;

import app.data.IdDiffCallback;

import galsatro.motion.cricket.data.models.Message;

// Class Declaration
public final class MessageIdExtractor implements IdDiffCallback.IdExtractor {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public static final MessageIdExtractor INSTANCE = new MessageIdExtractor();

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final Object extractId(final Object obj) {
    // The id is boxed as an Integer so that two messages with the same id compare equal through
    // equals.
    return Integer.valueOf((((Message) obj)).id);
  }
}
