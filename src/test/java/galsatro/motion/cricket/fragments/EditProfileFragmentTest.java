/*
 * Tests the profile editor under Robolectric with the in-process test backend. Setup logs in as
 * asha, opens the editor from the main activity, and waits until the username field is filled, the
 * sign that the profile has loaded. Each test saves with the header's action button and polls the
 * store until the change shows. The tests cover a bio change, a username the server rejects, and a
 * cropped photo upload followed by its removal.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Screens.shown;
import static galsatro.motion.cricket.fragments.Screens.startMain;
import static galsatro.motion.cricket.fragments.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;
import backend.Store;

import com.google.android.material.textfield.TextInputLayout;
import com.pixplicity.easyprefs.library.Prefs;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EditProfileFragmentTest {
    /**
     * Reassigned when the photo test reopens the editor, so the helpers below act on the new
     * screen.
     */
    private MainActivity activity;
    private EditProfileFragment edit;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        Prefs.putString("server_token", BackendServer.createUser("Asha Rao", "asha"));
        activity = startMain();
        activity.getNavController().navigate(R.id.action_show_edit_profile);
        edit = shown(activity, EditProfileFragment.class);
        waitFor(() -> "asha".equals(field(R.id.username).getEditText().getText().toString()));
    }

    @Test
    public void editingTheBioSavesItAndKeepsTheOtherFields() throws Exception {
        assertEquals("Pune", field(R.id.location).getEditText().getText().toString());
        assertEquals("https://example.com/asha", field(R.id.instagram).getEditText().getText().toString());
        field(R.id.bio).getEditText().setText("Opening bat, part-time keeper.");
        edit.requireView().findViewById(R.id.header_more).performClick();

        // The store's user object is polled directly, so the wait ends once the saved bio reaches
        // it.
        Store.User asha = BackendServer.store().byUsername("asha");
        waitFor(() -> "Opening bat, part-time keeper.".equals(asha.bio));
        assertEquals("Asha Rao", asha.name);
        assertEquals("Pune", asha.location);
        assertEquals("https://example.com/asha", asha.links.get("instagram"));
        // After a good save the editor closes, and the activity's view model records that the
        // profile was saved.
        waitFor(() -> !(Screens.current(activity) instanceof EditProfileFragment));
        assertTrue(activity.viewModel.profileSaved);
    }

    @Test
    public void aTakenUsernameShowsTheServersError() throws Exception {
        field(R.id.username).getEditText().setText("ben");
        edit.requireView().findViewById(R.id.header_more).performClick();

        // The server's error text appears on the username field; the stored username and the open
        // editor both stay as they were.
        waitFor(() -> field(R.id.username).getError() != null);
        assertEquals("The username has already been taken.", field(R.id.username).getError().toString());
        assertEquals("asha", BackendServer.store().user(BackendServer.store().byUsername("asha").id).username);
        assertTrue(Screens.current(activity) instanceof EditProfileFragment);
    }

    @Test
    public void aCroppedPhotoIsUploadedAndRemoveClearsIt() throws Exception {
        // The first option in the photo dialog starts the cropper for a result.
        photoOption(0);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());

        // The cropper asks for a picture first; the user picks an 800x600 one.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The cropper first asks for a picture, and the test answers with an 800x600 PNG written
        // to the app's cache folder.
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        File picture = new File(activity.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Having got the picture, the cropper finishes and holds its result.
        assertTrue(cropper.isFinishing());
        // The cropper's result code and intent are handed back to the main activity as the answer
        // to its crop request.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Once the crop arrives, the view model holds a local photo path.
        assertNotNull(edit.viewModel.photoPath);

        edit.requireView().findViewById(R.id.header_more).performClick();
        Store.User asha = BackendServer.store().byUsername("asha");
        // The stored photo becomes the uploaded file's URL, which contains "upload-".
        waitFor(() -> asha.photo != null && asha.photo.contains("upload-"));
        BufferedImage uploaded;
        try (InputStream in = new URL(asha.photo).openStream()) {
            uploaded = ImageIO.read(in);
        }
        // The non-square 800x600 picture arrives as 512 by 512, so the uploaded image is square
        // and scaled.
        assertEquals(512, uploaded.getWidth());
        assertEquals(512, uploaded.getHeight());

        // The editor is opened again and the field is reassigned, so photoOption clicks on the new
        // screen.
        activity.getNavController().navigate(R.id.action_show_edit_profile);
        edit = shown(activity, EditProfileFragment.class);
        // The second option removes the photo from both the server and the view model.
        photoOption(1);
        waitFor(() -> asha.photo == null && edit.viewModel.photoPath == null);
        // Removing starts no activity, unlike the crop option.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * Taps the photo view and lets the looper show the options dialog. It then clicks the list
     * item at the given position and idles again so that item's action runs.
     */
    private void photoOption(int which) {
        edit.requireView().findViewById(R.id.photo).performClick();
        Screens.idle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, which, which);
        Screens.idle();
    }

    /**
     * The text input layout with that id in the current editor's view.
     */
    private TextInputLayout field(int id) {
        return edit.requireView().findViewById(id);
    }
}
