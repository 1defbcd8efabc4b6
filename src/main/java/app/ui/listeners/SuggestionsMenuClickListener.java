package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.activities.SuggestionsActivity;

/**
 * Suggestions entry of the menu sheet: collapses the sheet and opens the suggested users for a
 * logged-in user; anyone else is shown the login sheet.
 */
public final class SuggestionsMenuClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final BottomSheetBehavior bottomSheet;

    public SuggestionsMenuClickListener(MainActivity activity, BottomSheetBehavior bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (activity.session.isLoggedIn()) {
            activity.startActivity(new Intent(activity, SuggestionsActivity.class));
        } else {
            activity.showLogin();
        }
    }
}
