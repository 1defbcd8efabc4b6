/*
 * Supplies notification ids to the id-based list diffing so that rows are matched by id.
 */
package app.ui.listeners2;

import app.data.IdDiffCallback;

import galsatro.motion.cricket.data.models.Notification;

// Class Declaration
public final class NotificationIdExtractor implements IdDiffCallback.IdExtractor {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public static final NotificationIdExtractor INSTANCE = new NotificationIdExtractor();

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final Object extractId(final Object obj) {
    // The id is boxed as an Integer so that equal ids compare equal through equals, whatever other
    // fields differ.
    return Integer.valueOf((((Notification) obj)).id);
  }
}
