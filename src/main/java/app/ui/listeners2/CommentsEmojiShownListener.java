/*
 * Swaps the emoji button's icon to the keyboard drawable when the popup opens.
 * CommentsEmojiDismissListener swaps it back on close, so both should be given the same button.
 */
package app.ui.listeners2;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.CommentsFragment;

/**
 * Shows the keyboard icon on the emoji button while the emoji popup is open.
 */
public final class CommentsEmojiShownListener implements OnEmojiPopupShownListener {
    public final CommentsFragment fragment;
    public final MaterialButton button;

    public CommentsEmojiShownListener(CommentsFragment fragment, MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onEmojiPopupShown() {
        // requireContext throws if the fragment is detached when the popup shows.
        button.setIcon(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_baseline_keyboard_24));
    }
}
