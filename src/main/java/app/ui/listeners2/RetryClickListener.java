/*
 * Forwards a tap on the retry control to the music notes fragment's retry method. The view
 * argument is ignored, so one instance can serve any button of that fragment.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.fragments.MusicNotesFragment;

public final class RetryClickListener implements View.OnClickListener {
    public final MusicNotesFragment fragment;

    public RetryClickListener(MusicNotesFragment musicNotesFragment) {
        this.fragment = musicNotesFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.retry();
    }
}
