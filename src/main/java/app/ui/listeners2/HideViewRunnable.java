/*
 * Runnable that sets the held view to GONE (visibility 8), so it is hidden and no longer takes up
 * layout space.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.fragments.MusicNotesFragment;

public final class HideViewRunnable implements Runnable {
    public final View view;

    public HideViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        int startValue = MusicNotesFragment.START_VALUE;
        view.setVisibility(8);
    }
}
