package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.munon.turboimageview.TurboImageView;
import com.otaliastudios.cameraview.CameraView;

import galsatro.motion.cricket.activities.RecorderActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class RecorderRecordClickListener implements View.OnClickListener {
    public final RecorderActivity activity;
    public final RecyclerView list;
    public final SegmentedGroup speedGroup;
    public final TurboImageView imageView;

    public RecorderRecordClickListener(final RecorderActivity resetView,
                                     final RecyclerView list,
                                     final SegmentedGroup speedGroup,
                                     final TurboImageView imageView) {
        this.activity = resetView;
        this.list = list;
        this.speedGroup = speedGroup;
        this.imageView = imageView;
    }

    /**
     * The branch depends on camera.isTakingVideo().
     */
    @Override
    public final void onClick(final View view) {
        // When true, the camera's own objects are used and the list, speed group and image are
        // left as they are.
        if (this.activity.cameraView.isTakingVideo()) {
            final CameraView camera = this.activity.cameraView;
            camera.stopVideo();
        } else {
            this.list.setVisibility(View.GONE);
            this.speedGroup.setVisibility(View.GONE);
            this.imageView.deselectAll();
            this.activity.resetRecorder();
        }
    }
}
