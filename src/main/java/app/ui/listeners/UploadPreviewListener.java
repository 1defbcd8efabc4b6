package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import galsatro.motion.cricket.activities.PreviewActivity;
import galsatro.motion.cricket.activities.UploadActivity;

import java.util.Objects;

public final class UploadPreviewListener implements View.OnClickListener {
    public final UploadActivity activity;

    public UploadPreviewListener(UploadActivity uploadActivity) {
        this.activity = uploadActivity;
    }

    @Override
    public final void onClick(View view) {
        UploadActivity activity2 = this.activity;
        Objects.requireNonNull(activity2);
        // videoPath is read when clicked, not when the listener is built, so the current path is
        // previewed.
        Intent intent = new Intent(activity2, PreviewActivity.class);
        intent.putExtra("video", activity2.videoPath);
        activity2.startActivity(intent);
    }
}
