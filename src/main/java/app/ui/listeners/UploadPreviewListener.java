/*
 * Click handler that opens the preview screen for the upload's video, passing the activity's
 * videoPath as the "video" extra.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import galsatro.motion.cricket.activities.PreviewActivity;
import galsatro.motion.cricket.activities.UploadActivity;

import java.util.Objects;

public final class UploadPreviewListener implements View.OnClickListener {
    public final UploadActivity activity;

    public UploadPreviewListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UploadActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, PreviewActivity.class);
        // videoPath is read at click time, so the preview gets its value at that moment, and a
        // null path is passed through as it is.
        intent.putExtra("video", activity.videoPath);
        activity.startActivity(intent);
    }
}
