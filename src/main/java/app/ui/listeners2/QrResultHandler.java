/*
 * Handles a decoded QR code from the scan fragment. Text that is a valid URL whose host equals the
 * host of the app's server_url string is opened by posting OpenScannedUriRunnable to the
 * fragment's root view. Anything else shows the invalid-QR toast and reopens the scanner so
 * scanning can go on.
 */
package app.ui.listeners2;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.google.zxing.Result;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.ScanQrFragment;

import java.util.Objects;

public final class QrResultHandler {

    public final ScanQrFragment fragment;

    public QrResultHandler(ScanQrFragment fragment) {
        this.fragment = fragment;
    }

    public final void handleResult(Result result) {
        ScanQrFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        String url = result.getText();
        boolean opened = false;
        // Only links that point at the app's own server host are accepted
        if (URLUtil.isValidUrl(url)) {
            Uri serverUri = Uri.parse(fragment.getString(R.string.server_url));
            Uri scannedUri = Uri.parse(url);
            String serverUriHost = serverUri.getHost();
            String scannedUriHost = scannedUri.getHost();
            // The comparison is exact and case-sensitive, so a subdomain of the server host is
            // rejected. TextUtils.equals also counts two null hosts as equal.
            boolean sameHost = TextUtils.equals(serverUriHost, scannedUriHost);
            if (sameHost) {
                // Posting defers the opening to the root view's message queue instead of running
                // it inside the scan callback.
                fragment.rootView.post(new OpenScannedUriRunnable(fragment, scannedUri));
                opened = sameHost;
            } else {
                opened = false;
            }
        }
        // Both an invalid URL and a foreign host reach this branch, so the scanner is reopened
        // whenever nothing was opened.
        if (!opened) {
            Toast.makeText(fragment.requireContext(), R.string.message_qr_invalid, Toast.LENGTH_SHORT).show();
            fragment.scanner.open();
        }
    }

}
