/*
 * On click, stops the video when one is being recorded; otherwise hides the filter list and speed
 * group, clears the sticker selection and hands off to activity.resetRecorder().
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.munon.turboimageview.TurboImageView;
import com.otaliastudios.cameraview.CameraView;

import galsatro.motion.cricket.activities.RecorderActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class RecorderRecordClickListener implements View.OnClickListener {
    public final RecorderActivity activity;
    /**
     * These three views are changed only in the branch where no video is recording.
     */
    public final RecyclerView filterList;
    public final SegmentedGroup speedGroup;
    public final TurboImageView stickers;

    public RecorderRecordClickListener(final RecorderActivity activity,
                                     final RecyclerView filterList,
                                     final SegmentedGroup speedGroup,
                                     final TurboImageView stickers) {
        this.activity = activity;
        this.filterList = filterList;
        this.speedGroup = speedGroup;
        this.stickers = stickers;
    }

    /**
     * The branch depends on camera.isTakingVideo().
     */
    @Override
    public final void onClick(final View view) {
        // When true, the camera's own objects are used and the filterList, speed group and stickers are
        // left as they are.
        if (this.activity.cameraView.isTakingVideo()) {
            // isTakingVideo is read once per click, so a recording that ends between the check and
            // stopVideo still takes this branch.
            final CameraView camera = this.activity.cameraView;
            camera.stopVideo();
        } else {
            // These three UI steps run before resetRecorder, so it sees both panels gone and no
            // sticker selected.
            this.filterList.setVisibility(View.GONE);
            this.speedGroup.setVisibility(View.GONE);
            this.stickers.deselectAll();
            this.activity.resetRecorder();
        }
    }
}
