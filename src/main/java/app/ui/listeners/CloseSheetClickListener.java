/*
 * Collapses the given bottom sheet when the view it listens on is clicked. The clicked view itself
 * is not used, so the same listener works for any close button.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class CloseSheetClickListener implements View.OnClickListener {
    public final BottomSheetBehavior sheetBehavior;

    public CloseSheetClickListener(final BottomSheetBehavior sheetBehavior) {
        this.sheetBehavior = sheetBehavior;
    }

    @Override
    public final void onClick(final View view) {
        this.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
