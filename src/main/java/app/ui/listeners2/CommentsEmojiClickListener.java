package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.fragments.CommentsFragment;

/**
 * Shows or hides the fragment's emoji popup; the clicked view is not read.
 */
public final class CommentsEmojiClickListener implements View.OnClickListener {
    public final CommentsFragment fragment;

    public CommentsEmojiClickListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.emojiPopup.toggle();
    }
}
