/*
 * Click handler for a message's photo. It reaches the MainActivity through the adapter's fragment
 * and opens the profile of the user attached to the message, by that user's id.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.Fragment;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Message;
import galsatro.motion.cricket.fragments.MessagesFragment;

public final class MessagePhotoClickListener implements View.OnClickListener {
    public final MessagesFragment.MessagesAdapter adapter;

    public final Message message;

    public MessagePhotoClickListener(MessagesFragment.MessagesAdapter messagesAdapter, Message message) {
        this.adapter = messagesAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = this.adapter.fragment;
        // A null message.user throws NullPointerException here, before any navigation happens.
        int id = this.message.user.id;
        ((MainActivity) fragment.requireActivity()).openProfile(id);
    }
}
