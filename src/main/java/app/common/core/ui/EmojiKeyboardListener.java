/*
 * Called by the emoji library when its popup opens; it only sets the icon, so switching back when
 * the popup closes is not done here.
 */
package app.common.core.ui;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.MessagesFragment;

/**
 * Shows the keyboard icon on the emoji button while the emoji popup is open.
 */
public final class EmojiKeyboardListener implements OnEmojiPopupShownListener {
    public final MessagesFragment fragment;
    public final MaterialButton button;

    public EmojiKeyboardListener(MessagesFragment fragment, MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onEmojiPopupShown() {
        // The drawable is fetched through the fragment's context, so this must run while the
        // fragment is attached.
        button.setIcon(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_baseline_keyboard_24));
    }
}
