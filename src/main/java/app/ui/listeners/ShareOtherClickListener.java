package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Clip;

import java.util.Objects;

/**
 * Handles the sheet before shareClip runs. The clip is then shared with a null target, so the
 * user picks the app.
 */
public final class ShareOtherClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheet;
    public final Clip clip;

    public ShareOtherClickListener(MainActivity activity, BottomSheetBehavior sheet, Clip clip) {
        this.activity = activity;
        this.sheet = sheet;
        this.clip = clip;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetBehavior bottomSheetBehavior = this.sheet;
        Objects.requireNonNull(activity);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareClip(clip, null);
    }
}
