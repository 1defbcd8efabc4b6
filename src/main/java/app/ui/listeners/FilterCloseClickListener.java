/*
 * Closes the filter screen by finishing its activity when the bound view is tapped, with no other
 * cleanup here.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.FilterActivity;

public final class FilterCloseClickListener implements View.OnClickListener {
    public final FilterActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public FilterCloseClickListener(FilterActivity activity) {
        this.activity = activity;
    }
}
