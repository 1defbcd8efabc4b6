/*
 * Collapses the given bottom sheet on every click, whichever view was clicked, so one instance can
 * serve several views over the same sheet.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetCollapseListener implements View.OnClickListener {

    public final BottomSheetBehavior bottomSheet;

    public BottomSheetCollapseListener(BottomSheetBehavior bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
