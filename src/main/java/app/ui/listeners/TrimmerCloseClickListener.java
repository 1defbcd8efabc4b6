/*
 * Closes the trimmer screen by finishing its activity when the bound view is tapped, with no other
 * cleanup here.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.TrimmerActivity;

public final class TrimmerCloseClickListener implements View.OnClickListener {
    public final TrimmerActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public TrimmerCloseClickListener(TrimmerActivity activity) {
        this.activity = activity;
    }
}
