package app.ui.listeners2;

import android.net.Uri;

import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.fragments.ScanQrFragment;

/**
 * Opens the screen a scanned link of the app's own server points at, in place of the scanner.
 */
public final class OpenScannedUriRunnable implements Runnable {
    public final ScanQrFragment fragment;
    public final Uri uri;

    public OpenScannedUriRunnable(ScanQrFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void run() {
        MainActivity activity = (MainActivity) fragment.requireActivity();
        activity.goBack();
        activity.handleLink(uri);
    }
}
