/*
 * Starts the music notes screen's animations: the disc view spins with the rotate_360 animation,
 * and when music_notes_enabled is set the notes animator is centred on the notes surface and
 * switched to SHOW.
 */
package app.ui.listeners2;

import android.view.animation.AnimationUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.MusicNotesFragment;

import app.widget.MusicNotesAnimator;

public final class StartAnimationRunnable implements Runnable {
    public final MusicNotesFragment fragment;

    public StartAnimationRunnable(MusicNotesFragment musicNotesFragment) {
        this.fragment = musicNotesFragment;
    }

    @Override
    public final void run() {
        MusicNotesFragment musicNotesFragment = this.fragment;
        // Does nothing if the fragment is no longer added by the time this runs, since
        // requireContext and getResources need it attached.
        if (musicNotesFragment.isAdded()) {
            musicNotesFragment.discView.startAnimation(AnimationUtils.loadAnimation(musicNotesFragment.requireContext(), R.anim.rotate_360));
            if (musicNotesFragment.getResources().getBoolean(R.bool.music_notes_enabled)) {
                MusicNotesAnimator musicNotesAnimator = musicNotesFragment.animator;
                // The centre is half the surface size with integer division, so a 401 by 300
                // surface gives centerX 200 and centerY 150.
                int width = musicNotesFragment.notesSurface.getWidth() / 2;
                int height = musicNotesFragment.notesSurface.getHeight() / 2;
                musicNotesAnimator.centerX = width;
                musicNotesAnimator.centerY = height;
                // The centre is set before the state changes to SHOW.
                musicNotesAnimator.state = MusicNotesAnimator.AnimationState.SHOW;
                // Wake the render thread and wait until it picks up the request.
                musicNotesFragment.notesSurface.onResume();
            }
        }
    }
}
