package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.AdjustAudioActivity;
import galsatro.motion.cricket.activities.FilterActivity;
import galsatro.motion.cricket.activities.UploadActivity;

import java.io.File;

public final class AdjustAudioDoneObserver implements c.s.u {

    public final AdjustAudioActivity activity;
    public final e.s.a.e_2 dialog;
    public final File file;

    public AdjustAudioDoneObserver(AdjustAudioActivity activity, e.s.a.e_2 dialog, File file) {
        this.activity = activity;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public final void onChanged(Object o) {
        AdjustAudioActivity activity = this.activity;
        e.s.a.e_2 dialog = this.dialog;
        File file = this.file;
        c.k0.r_2 info = (c.k0.r_2) o;
        c.k0.r_2.a state = info.b;
        // The work has reached a final state
        if (state == c.k0.r_2.a.CANCELLED || state == c.k0.r_2.a.FAILED || state == c.k0.r_2.a.SUCCEEDED) {
            dialog.a();
        }
        if (info.b == c.k0.r_2.a.SUCCEEDED) {
            // RESULT_OK is set before finish, so the caller sees success while the next screen
            // starts.
            activity.setResult(Activity.RESULT_OK);
            Intent intent;
            // R.bool.filters_enabled picks the next screen; both screens get the same "video" path
            // and "song_id" extras.
            if (activity.getResources().getBoolean(R.bool.filters_enabled)) {
                intent = new Intent(activity, FilterActivity.class);
            } else {
                intent = new Intent(activity, UploadActivity.class);
            }
            intent.putExtra("video", file.getAbsolutePath());
            intent.putExtra("song_id", activity.songId);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
