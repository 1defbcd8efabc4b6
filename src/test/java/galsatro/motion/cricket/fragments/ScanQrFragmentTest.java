/*
 * Puts synthetic camera frames holding a QR code in front of the scan screen's scanner and checks
 * what follows. A link on another host only gives a toast, and scanning goes on. A profile link on
 * BackendServer.URL opens ProfileFragment for that user. setUp opens the screen from the menu and
 * requires the scanner to be open before any frame is delivered.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanQrFragmentTest {
    private MainActivity activity;
    private ScanQrFragment scan;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        activity = startMain();
        activity.findViewById(R.id.menu_qr_scanner).performClick();
        scan = shown(activity, ScanQrFragment.class);
        // Every test delivers frames to this scanner, so it must already be open.
        assertTrue(scan.scanner.isOpened());
    }

    @Test
    public void aScannedLinkFromAnotherHostIsRefused() throws Exception {
        show("http://example.com/links/users/1");
        // Runs the main looper for 50 ms so the decoded result is handled before the toast is
        // read.
        Screens.idle();
        assertEquals("This code is not a profile link.", ShadowToast.getTextOfLatestToast());
        // The camera scans again, and the screen stays.
        assertTrue(scan.scanner.isOpened());
        assertTrue(Screens.current(activity) instanceof ScanQrFragment);
    }

    @Test
    public void aScannedProfileLinkOfTheServerOpensThatProfile() throws Exception {
        // The user "chen" is not created here; the test relies on it being in the store after
        // reset.
        int chen = BackendServer.store().byUsername("chen").id;
        show(BackendServer.URL + "links/users/" + chen);
        ProfileFragment profile = shown(activity, ProfileFragment.class);
        // The profile loads its user asynchronously, so poll until the LiveData holds one.
        waitFor(() -> profile.viewModel.user.getValue() != null);
        assertEquals(chen, profile.viewModel.user.getValue().id);
    }

    /**
     * Holds a QR code of text in front of the camera: one NV21 frame, black modules on white.
     */
    private void show(String text) throws Exception {
        int size = 300;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 layout: size*size luma bytes followed by size*size/2 interleaved chroma bytes; for
        // 300 that is 90000 + 45000 = 135000.
        byte[] frame = new byte[size * size * 3 / 2];
        // 128 is neutral chroma, so the frame has no colour; the luma part is overwritten just
        // below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Luma is stored row-major; a set module (dark) becomes 0 and an unset one 255.
                frame[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        scan.scanner.deliverFrame(frame, size, size);
    }
}
