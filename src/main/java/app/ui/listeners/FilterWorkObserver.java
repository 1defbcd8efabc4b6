package app.ui.listeners;

import android.content.Intent;

import galsatro.motion.cricket.activities.FilterActivity;
import galsatro.motion.cricket.activities.UploadActivity;

import java.io.File;

public final class FilterWorkObserver implements c.s.u {
    public final FilterActivity activity;

    public final e.s.a.e_2 progressDialog;

    public final File file;

    @Override
    public final void onChanged(Object t) {
        c.k0.r_2.a state = ((c.k0.r_2) t).b;
        // Only finished outcomes touch the dialog; running states are ignored.
        boolean shouldStop = state == c.k0.r_2.a.CANCELLED || state == c.k0.r_2.a.FAILED;
        if (state == c.k0.r_2.a.SUCCEEDED) {
            progressDialog.a();
            String message = "Filter was successfully applied to " + file;
            Intent intent = new Intent(activity, UploadActivity.class);
            // The upload screen gets the song id and output path; this screen finishes, so back
            // does not return to it.
            intent.putExtra("song_id", activity.songId);
            intent.putExtra("video", file.getAbsolutePath());
            activity.startActivity(intent);
            activity.finish();
        } else if (shouldStop) {
            progressDialog.a();
        }
    }

    public FilterWorkObserver(FilterActivity activity, e.s.a.e_2 progressDialog, File file) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.file = file;
    }
}
