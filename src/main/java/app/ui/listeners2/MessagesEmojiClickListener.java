package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.fragments.MessagesFragment;

public final class MessagesEmojiClickListener implements View.OnClickListener {
    public final MessagesFragment fragment;

    public MessagesEmojiClickListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment's emojiPopup must be set before this button can be clicked.
        fragment.emojiPopup.toggle();
    }
}
