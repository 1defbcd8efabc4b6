/*
 * Menu button handler on the QR display screen. It opens the hosting MainActivity's menu; another
 * host throws ClassCastException.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.ShowQrFragment;

public final class ShowQrMenuClickListener implements View.OnClickListener {
    public final ShowQrFragment fragment;

    public ShowQrMenuClickListener(ShowQrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) this.fragment.requireActivity()).openMenu();
    }
}
