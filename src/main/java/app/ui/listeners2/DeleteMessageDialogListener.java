/*
 * Dismisses the confirmation dialog and asks the API service from the application container to
 * delete the captured message from the fragment's thread. The response goes to
 * MessageDeleteCallback. The which argument is ignored, so any button wired to this listener
 * starts the deletion.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import app.api.ApiService;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Message;
import galsatro.motion.cricket.fragments.MessagesFragment;

import java.util.Objects;

public final class DeleteMessageDialogListener implements DialogInterface.OnClickListener {

    public final MessagesFragment fragment;
    public final Message message;

    public DeleteMessageDialogListener(MessagesFragment fragment, Message message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Message message = this.message;
        // A null fragment fails here, before the dialog is dismissed or any request is sent.
        Objects.requireNonNull(fragment);
        dialog.dismiss();
        // The message is deleted by thread id and message id; MessageDeleteCallback receives the
        // response for this fragment.
        MainApplication.container
            .get(ApiService.class)
            .deleteMessage(fragment.threadId, message.id)
            .enqueue(new MessageDeleteCallback(fragment));
    }

}
