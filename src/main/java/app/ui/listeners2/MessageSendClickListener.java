/*
 * Sends the typed text to the open message thread when tapped, then empties the input field.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import galsatro.motion.cricket.data.models.Thread;
import galsatro.motion.cricket.fragments.MessagesFragment;

public final class MessageSendClickListener implements View.OnClickListener {
    public final MessagesFragment fragment;
    public final EditText input;

    public MessageSendClickListener(MessagesFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        Thread thread = fragment.viewModel.thread.getValue();
        // Nothing is sent before the thread has loaded, or while either block flag is set on its
        // user.
        if (thread != null
            && !thread.user.blocked
            && !thread.user.blocking) {
            Editable editable = input.getText();
            // Null or empty text is ignored, and the field is cleared only after a send, so a
            // rejected tap keeps what was typed.
            if (!TextUtils.isEmpty(editable)) {
                fragment.sendMessage(editable);
                input.setText(null);
            }
        }
    }
}
