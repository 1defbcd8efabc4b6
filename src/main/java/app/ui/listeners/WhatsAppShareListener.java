/*
 * On click, collapses the bottom sheet and then asks the main activity to share the stored user
 * with the WHATSAPP share target. The activity, sheet and user are fixed at construction, so each
 * listener serves exactly one user, and the sheet is closed before sharing starts.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.common.ShareTarget;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

public final class WhatsAppShareListener implements View.OnClickListener {

    public final MainActivity activity;
    public final BottomSheetBehavior bottomSheet;
    public final User user;

    public WhatsAppShareListener(MainActivity activity, BottomSheetBehavior bottomSheet, User user) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        BottomSheetBehavior bottomSheet = this.bottomSheet;
        User user = this.user;
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareUser(user, ShareTarget.WHATSAPP);
    }
}
