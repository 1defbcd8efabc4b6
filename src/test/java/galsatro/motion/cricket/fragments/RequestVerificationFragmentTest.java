/*
 * Drives the verification-request screen in MainActivity under Robolectric against the local
 * BackendServer, as a user whose token is put in Prefs before the activity starts. It first checks
 * that uploading before a document is picked only shows a toast. It then answers the file-picker
 * request with a small PDF from the cache directory and uploads it. Finally it polls the server
 * store for a verification by that user, then for the success toast and for the screen to be left,
 * because the server answers on other threads.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import backend.BackendServer;
import backend.Store;

import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RequestVerificationFragmentTest {

    @Before
    public void setUp() {
        // Runs before every test: start, then reset, so each test sees the store as reset leaves
        // it.
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void aVerificationRequestReachesTheServer() throws Exception {
        // The token must be in Prefs before startMain, so the activity comes up logged in as this
        // user.
        Prefs.putString("server_token", BackendServer.createUser("Dev Patel", "dev"));
        MainActivity activity = startMain();
        activity.getNavController().navigate(R.id.action_show_request_verification);
        RequestVerificationFragment request = shown(activity, RequestVerificationFragment.class);

        // Nothing is sent before a document is chosen.
        request.requireView().findViewById(R.id.upload).performClick();
        assertEquals("Please choose a file.", ShadowToast.getTextOfLatestToast());

        request.requireView().findViewById(R.id.choose).performClick();
        // Consumes the picker request; the same intent is handed to receiveResult below, so the
        // result is routed back to the request the fragment made.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The file is written under the activity's cache directory; only its name's extension is
        // checked below.
        File document = new File(activity.getCacheDir(), "passport.pdf");
        Files.write(document.toPath(), "%PDF-1.4 test".getBytes());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        assertTrue(request.viewModel.document.getName().endsWith(".pdf"));

        request.requireView().findViewById(R.id.upload).performClick();
        // Read once before polling, so the lambda compares against a fixed id.
        int dev = BackendServer.store().byUsername("dev").id;
        waitFor(() -> {
            // The store is read under BackendServer.LOCK, as the other tests do, while the server
            // may be adding to the list on its own threads.
            synchronized (BackendServer.LOCK) {
                for (Store.Verification verification : BackendServer.store().verifications) {
                    if (verification.userId == dev) return true;
                }
                return false;
            }
        });
        waitFor(() -> "Your verification request was sent.".equals(ShadowToast.getTextOfLatestToast()));
        // After success the screen leaves the top of the navigation stack.
        waitFor(() -> !(Screens.current(activity) instanceof RequestVerificationFragment));
    }
}
