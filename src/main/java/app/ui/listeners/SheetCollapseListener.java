package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Passes STATE_COLLAPSED to the sheet on click, the same call ShareOtherClickListener makes.
 */
public final class SheetCollapseListener implements View.OnClickListener {
    public final BottomSheetBehavior sheet;

    public SheetCollapseListener(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        this.sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
