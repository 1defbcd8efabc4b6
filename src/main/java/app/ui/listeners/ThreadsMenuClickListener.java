package app.ui.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

/**
 * Messages entry of the menu sheet: collapses the sheet and opens the conversations of a
 * logged-in user; anyone else is shown the login sheet.
 */
public final class ThreadsMenuClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final BottomSheetBehavior bottomSheet;

    public ThreadsMenuClickListener(MainActivity activity, BottomSheetBehavior bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (activity.session.isLoggedIn()) {
            activity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_threads));
        } else {
            activity.showLogin();
        }
    }
}
