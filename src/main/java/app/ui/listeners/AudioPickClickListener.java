/*
 * Opens a system document picker limited to audio types when the view is clicked, and starts it
 * for a result under request code 60607, which comes back with the pick.
 */
package app.ui.listeners;

import android.view.View;

import app.util.AppUtils;

import galsatro.motion.cricket.activities.SongPickerActivity;

public final class AudioPickClickListener implements View.OnClickListener {
    public final SongPickerActivity activity;

    public AudioPickClickListener(final SongPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.startActivityForResult(AppUtils.createDocumentPickerIntent(
                this.activity, new String[]{"audio/*"}
        ), 60607);
    }
}
