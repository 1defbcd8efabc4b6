package app.ui.listeners;

import android.view.View;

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
        // The collapse request comes before the navigation call.
        bottomSheet.K(BottomSheetBehavior.STATE_COLLAPSED);
        // The action is identified only by R.id.action_show_qr and carries no arguments.
        c.w.a action = new c.w.a(R.id.action_show_qr);
        activity.getNavController().f(action);
    }
}
