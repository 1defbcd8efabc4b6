/*
 * Click handler that closes the report screen by finishing the activity it was built with.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.ReportActivity;

public final class ReportCloseListener implements View.OnClickListener {
    public final ReportActivity activity;

    public ReportCloseListener(final ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
