/*
 * Back button handler on the QR scanner screen. It asks the hosting MainActivity to go back;
 * another host throws ClassCastException.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.ScanQrFragment;

public final class ScanQrBackClickListener implements View.OnClickListener {

    public final ScanQrFragment fragment;

    public ScanQrBackClickListener(ScanQrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = (MainActivity) fragment.requireActivity();
        activity.goBack();
    }

}
