/*
 * Asks the user to confirm before a message in the messages list is deleted.
 */
package app.ui.listeners2;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Message;
import galsatro.motion.cricket.fragments.MessagesFragment;

// Class Declaration
public final class MessageDeleteClickListener implements View.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final MessagesFragment.MessagesAdapter adapter;
  public final Message message;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public MessageDeleteClickListener(final MessagesFragment.MessagesAdapter adapter,
      final Message message) {
    this.adapter = adapter;
    this.message = message;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final View view) {
    // The message is captured when the listener is built, so the dialog always targets the row it
    // was attached to.
    final MessagesFragment.MessagesAdapter adapter = this.adapter;
    final Message message = this.message;
    final MessagesFragment fragment = adapter.fragment;
    int startXDirection = MessagesFragment.INITIAL_VALUE;
    final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
    builder.setMessage(R.string.confirmation_delete_message);
    builder.setNegativeButton(R.string.cancel_button,
        CancelDialogListener.INSTANCE);
    builder.setPositiveButton(R.string.yes_button, new DeleteMessageDialogListener(fragment, message));
    builder.show();
    return;
  }
}
