/*
 * Collapses a material bottom sheet on click by setting its held BottomSheetBehavior to the
 * collapsed state; repeated clicks just set the same state again.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class CollapseSheetClickListener implements View.OnClickListener {

    public final BottomSheetBehavior sheet;

    public CollapseSheetClickListener(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
