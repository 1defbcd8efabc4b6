/*
 * Opens the QR screen from the menu as a newly created user "dev" and reads back the bitmap the
 * image view shows. It decodes that bitmap with ZXing and expects the user's profile link,
 * BackendServer.URL plus "links/users/" plus the id, and also checks the "@dev" username label.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import backend.BackendServer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowQrFragmentTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void theQrCodeEncodesTheOwnProfileLink() throws Exception {
        Prefs.putString("server_token", BackendServer.createUser("Dev Patel", "dev"));
        MainActivity activity = startMain();
        activity.findViewById(R.id.menu_qr).performClick();
        ShowQrFragment qr = shown(activity, ShowQrFragment.class);
        ImageView image = qr.requireView().findViewById(R.id.qr);
        // The image is set some time after the view exists, so poll until a drawable is there.
        waitFor(() -> image.getDrawable() != null);

        // Assumes the drawable is a BitmapDrawable; the cast fails otherwise.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels fills packed ARGB ints row by row with stride equal to the width, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The id is read after the screen has rendered, from the same store the server uses.
        int id = BackendServer.store().byUsername("dev").id;
        assertEquals(BackendServer.URL + "links/users/" + id, text);
        assertEquals("@dev", Screens.text(qr.requireView(), R.id.username));
    }
}
