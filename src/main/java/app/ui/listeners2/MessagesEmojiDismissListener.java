/*
 * Restores the emoji button's outlined emoji icon whenever the messages screen's emoji popup is
 * dismissed.
 */
package app.ui.listeners2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.MessagesFragment;

public final class MessagesEmojiDismissListener implements OnEmojiPopupDismissListener {
    public final MaterialButton button;
    public final MessagesFragment fragment;

    /**
     * The constructor takes the fragment first and then the button.
     */
    public MessagesEmojiDismissListener(MessagesFragment fragment, MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onEmojiPopupDismiss() {
        MessagesFragment messagesFragment = this.fragment;
        MaterialButton materialButton = this.button;
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // this fires.
        Context context = messagesFragment.requireContext();
        // The drawable is resolved against the fragment's context, and the icon is set on every
        // dismissal, even when it is already shown.
        materialButton.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_outline_emoji_emotions_24));
    }
}
