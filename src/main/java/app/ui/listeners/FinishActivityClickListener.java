/*
 * Closes the song picker on any click by calling finish(), with no activity result set by this
 * listener.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.SongPickerActivity;

public final class FinishActivityClickListener implements View.OnClickListener {

    public final SongPickerActivity activity;

    public FinishActivityClickListener(SongPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
