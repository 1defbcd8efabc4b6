/*
 * Turns each observed value into a gain on songPlayer, so that 80, for example, becomes 0.8 on
 * both channels.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import androidx.lifecycle.Observer;

import galsatro.motion.cricket.activities.AdjustAudioActivity;

public final class SongVolumeObserver implements Observer {

    public final AdjustAudioActivity activity;

    public SongVolumeObserver(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        Float volume = (Float) o;
        MediaPlayer player = activity.songPlayer;
        // With no songPlayer the change is dropped, and this observer does not apply it later.
        if (player != null) {
            player.setVolume(
                    volume / 100f,
                    volume / 100f);
        }
    }
}
