package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.SongPickerActivity;

public final class AudioPickClickListener implements View.OnClickListener {
    public final SongPickerActivity activity;

    public AudioPickClickListener(final SongPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.startActivityForResult(e.a0.a.a0.a.h(
                this.activity, new String[]{"audio/*"}
        ), 60607);
    }
}
