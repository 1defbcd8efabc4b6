/*
 * Sends the user back from the conversation screen by asking the host MainActivity to go back.
 */
package app.common.core.ui;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.MessagesFragment;

/**
 * Leaves the conversation for the previous screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final MessagesFragment fragment;

    public BackClickListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * requireActivity throws when the fragment is detached, and the cast needs MainActivity as the
     * host.
     */
    @Override
    public final void onClick(View view) {
        ((MainActivity) fragment.requireActivity()).goBack();
    }
}
