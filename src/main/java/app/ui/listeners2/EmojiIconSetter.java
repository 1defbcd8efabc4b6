package app.ui.listeners2;

import android.content.Context;

import com.google.android.material.button.MaterialButton;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.MessagesFragment;

public final class EmojiIconSetter implements e.a0.a.z.d_2 {
    public final MaterialButton button;
    public final MessagesFragment fragment;

    public EmojiIconSetter(MessagesFragment fragment, MaterialButton view) {
        this.fragment = fragment;
        this.button = view;
    }

    @Override
    public final void a() {
        MessagesFragment messagesFragment = this.fragment;
        MaterialButton materialButton = this.button;
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // this fires.
        Context context = messagesFragment.requireContext();
        Object lock = c.j.c.a.a_4;
        materialButton.setIcon(c.j.c.a.c_2.b(context, R.drawable.ic_outline_emoji_emotions_24));
    }
}
