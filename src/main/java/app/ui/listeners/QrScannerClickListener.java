/*
 * Click handler for the QR scanner entry in a bottom sheet. It collapses the sheet and then opens
 * the scanner through MainActivity's navigation controller.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

public final class QrScannerClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheetBehavior;

    public QrScannerClickListener(final MainActivity activity,
                                  final BottomSheetBehavior sheetBehavior) {
        this.activity = activity;
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public final void onClick(final View view) {
        // The sheet is collapsed before navigating, so it is not left expanded behind the scanner.
        this.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The navigation controller is fetched from the activity at each click and is not stored
        // here.
        this.activity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_qr_scanner));
    }
}
