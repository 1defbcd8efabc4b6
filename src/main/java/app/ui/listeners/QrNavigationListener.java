/*
 * Collapses the bottom sheet, then navigates the main activity's nav controller along the
 * action_show_qr action, which passes no arguments.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

public final class QrNavigationListener implements View.OnClickListener {

    public final MainActivity activity;
    public final BottomSheetBehavior bottomSheet;

    public QrNavigationListener(MainActivity activity, BottomSheetBehavior bottomSheet) {
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        BottomSheetBehavior bottomSheet = this.bottomSheet;
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // ActionOnlyNavDirections carries only the action id with empty arguments, and navigate()
        // throws if the current destination does not know that action.
        ActionOnlyNavDirections action = new ActionOnlyNavDirections(R.id.action_show_qr);
        activity.getNavController().navigate(action);
    }
}
