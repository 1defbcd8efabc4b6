/*
 * Puts the held bottom sheet into its collapsed state when the view it listens to is clicked,
 * ignoring which view that was.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetCollapseClickListener implements View.OnClickListener {

    public final BottomSheetBehavior sheet;

    public SheetCollapseClickListener(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
