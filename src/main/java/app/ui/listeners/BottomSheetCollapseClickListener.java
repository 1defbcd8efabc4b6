/*
 * Collapses the given bottom sheet on any click, whatever state it is in; the clicked view itself
 * is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetCollapseClickListener implements View.OnClickListener {

    public final BottomSheetBehavior sheet;

    public BottomSheetCollapseClickListener(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
