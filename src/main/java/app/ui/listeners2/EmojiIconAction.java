package app.ui.listeners2;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.CommentsFragment;

/**
 * Shows the outlined emoji icon on the given button.
 */
public final class EmojiIconAction implements e.a0.a.z.d_2 {
    public final CommentsFragment fragment;
    public final MaterialButton button;
    public EmojiIconAction(CommentsFragment commentsFragment, MaterialButton materialButton) {
        this.fragment = commentsFragment;
        this.button = materialButton;
    }

    @Override
    public final void a() {
        Fragment fragment = this.fragment;
        // requireContext throws if the fragment is detached when this runs.
        Context context = fragment.requireContext();
        this.button.setIcon(c.j.c.a.c_2.b(context, R.drawable.ic_outline_emoji_emotions_24));
    }
}
