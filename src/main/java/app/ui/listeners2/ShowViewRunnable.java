/*
 * Sets the held view to VISIBLE when run, so showing can be posted or delayed.
 */
package app.ui.listeners2;

import android.view.View;

public final class ShowViewRunnable implements Runnable {
    public final View view;

    public ShowViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setVisibility(View.VISIBLE);
    }
}
