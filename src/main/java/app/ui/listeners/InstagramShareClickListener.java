/*
 * Handles a tap on the Instagram share option: it first collapses the bottom sheet, then asks the
 * main activity to share the stored user with the INSTAGRAM target. The sheet and user are fixed
 * when the listener is built, so each user needs its own listener.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.common.ShareTarget;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

public final class InstagramShareClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final BottomSheetBehavior sheet;
    public final User user;

    public InstagramShareClickListener(MainActivity activity, BottomSheetBehavior sheet, User user) {
        this.activity = activity;
        this.sheet = sheet;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetBehavior sheet = this.sheet;
        User user = this.user;
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareUser(user, ShareTarget.INSTAGRAM);
    }
}
