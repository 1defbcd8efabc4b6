/*
 * Restores the emoji button's outlined icon once the emoji popup closes, undoing the keyboard icon
 * that CommentsEmojiShownListener sets when it opens. The fragment is kept only to supply a
 * context for loading the drawable, and the button passed in is the one whose icon is swapped.
 */
package app.ui.listeners2;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.CommentsFragment;

/**
 * Shows the outlined emoji icon on the given button.
 */
public final class CommentsEmojiDismissListener implements OnEmojiPopupDismissListener {
    /**
     * The context is taken from this fragment at dismiss time, not captured in the constructor.
     */
    public final CommentsFragment fragment;
    public final MaterialButton button;
    public CommentsEmojiDismissListener(CommentsFragment commentsFragment, MaterialButton materialButton) {
        this.fragment = commentsFragment;
        this.button = materialButton;
    }

    @Override
    public final void onEmojiPopupDismiss() {
        // requireContext throws if the fragment is detached when this runs.
        Context context = fragment.requireContext();
        this.button.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_outline_emoji_emotions_24));
    }
}
