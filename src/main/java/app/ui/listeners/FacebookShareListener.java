/*
 * On click, collapses the bottom sheet first and then asks the main activity to share the stored
 * user with the FACEBOOK share target. The sheet and user are fixed at construction, so each
 * listener serves exactly one user.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.common.ShareTarget;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

public final class FacebookShareListener implements View.OnClickListener {

    public final MainActivity activity;
    public final BottomSheetBehavior bottomSheet;
    public final User user;

    public FacebookShareListener(MainActivity activity, BottomSheetBehavior bottomSheet, User user) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareUser(user, ShareTarget.FACEBOOK);
    }
}
