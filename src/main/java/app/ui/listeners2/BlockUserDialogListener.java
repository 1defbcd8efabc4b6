package app.ui.listeners2;

import android.content.DialogInterface;

import app.api.ApiService;
import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Thread;
import galsatro.motion.cricket.fragments.MessagesFragment;

import java.util.Objects;

/**
 * Handles confirmation of the dialog that blocks or unblocks the user of the current message
 * thread.
 */
public final class BlockUserDialogListener implements DialogInterface.OnClickListener {
    public final MessagesFragment fragment;

    public BlockUserDialogListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(fragment);
        // The dialog is dismissed before the request is sent, whatever its outcome.
        dialog.dismiss();
        // The thread is read at click time; the request result goes to MessagesBlockCallback.
        Thread thread = fragment.viewModel.thread.getValue();
        ApiService apiService = (ApiService) MainApplication.container.get(ApiService.class);
        boolean blocking = thread.user.blocking;
        int userId = thread.user.id;
        // An already blocked user gets unblocked, any other user gets blocked.
        (blocking ? apiService.unblockUser(userId) : apiService.blockUser(userId)).enqueue(new MessagesBlockCallback(fragment));
    }
}
