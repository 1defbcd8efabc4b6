/*
 * Finishes the given suggestions activity on a click of the view this listener is attached to;
 * which view was clicked is ignored.
 */
package app.ui.listeners;

import android.view.View;

import galsatro.motion.cricket.activities.SuggestionsActivity;

public final class CloseSuggestionsClickListener implements View.OnClickListener {

    public final SuggestionsActivity activity;

    public CloseSuggestionsClickListener(SuggestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
