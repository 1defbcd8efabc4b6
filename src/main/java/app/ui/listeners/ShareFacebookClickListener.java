/*
 * Collapses the bottom sheet and asks MainActivity to share the clip captured at construction to
 * Facebook.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.common.ShareTarget;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.Clip;

public final class ShareFacebookClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public final BottomSheetBehavior sheet;

    /**
     * Fixed when the listener is built, so a given listener always shares the same clip.
     */
    public final Clip clip;

    @Override
    public final void onClick(View v) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareClip(clip, ShareTarget.FACEBOOK);
    }

    public ShareFacebookClickListener(MainActivity activity, BottomSheetBehavior sheet, Clip clip) {
        this.activity = activity;
        this.sheet = sheet;
        this.clip = clip;
    }
}
