package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

/**
 * Holds the user chosen when the listener was built, so every click shares that same profile.
 */
public final class OtherShareListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheetBehavior;
    public final User user;

    public OtherShareListener(final MainActivity activity,
                                     final BottomSheetBehavior sheetBehavior,
                                     final User user) {
        this.activity = activity;
        this.sheetBehavior = sheetBehavior;
        this.user = user;
    }

    @Override
    public final void onClick(final View view) {
        // STATE_COLLAPSED is passed to the sheet behaviour before the profile is shared.
        this.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The second argument is always null from here.
        this.activity.shareUser(this.user, null);
    }
}
