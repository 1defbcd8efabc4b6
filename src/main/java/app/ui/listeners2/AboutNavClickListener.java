/*
 * Returns to the previous screen when the About screen's navigation control is clicked, by calling
 * goBack on the host MainActivity.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.AboutFragment;

public final class AboutNavClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    /**
     * The fragment must be hosted by MainActivity; another host makes the cast in onClick throw
     * ClassCastException.
     */
    public AboutNavClickListener(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).goBack();
    }
}
