/*
 * Click handler that forwards any click on its view to the messages fragment's showBlockDialog,
 * whichever view was clicked.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.fragments.MessagesFragment;

public final class MessagesClickListener implements View.OnClickListener {
    public final MessagesFragment fragment;

    public MessagesClickListener(MessagesFragment messagesFragment) {
        this.fragment = messagesFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showBlockDialog();
    }
}
