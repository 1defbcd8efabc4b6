/*
 * Drives the song picker screen in Robolectric against a local backend server through three paths:
 * picking a listed song, narrowing the list by typed text, and choosing an audio file from the
 * device. Each test builds the activity, then polls with waitFor until background loads from the
 * server reach the views. It ends by reading the result code and intent the activity set before
 * finishing. The counts asserted, four songs and one search hit, are what the server holds right
 * after the reset in setUp.
 */
package galsatro.motion.cricket.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Song;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SongPickerActivityTest {

    /**
     * Gives each test a fresh directory that JUnit deletes afterwards; only the local-file test
     * writes into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // The server is started and then reset before every test, so each test starts from the
        // same server data its counts depend on.
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void pickingASongReturnsItWithItsDownloadedAudio() throws Exception {
        SongPickerActivity activity = Robolectric.buildActivity(SongPickerActivity.class).setup().get();
        RecyclerView songs = activity.findViewById(R.id.songs);
        // The adapter count can change before layout has created any rows, so the wait also needs
        // a holder at position 0 to exist before it can be clicked.
        waitFor(() -> songs.getAdapter().getItemCount() == 4 && songs.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());

        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        View sheet = activity.findViewById(R.id.song_preview_sheet);
        // The sheet settles into its expanded state over later main-looper turns, so the state is
        // polled rather than checked once.
        waitFor(() -> BottomSheetBehavior.from(sheet).getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals("Boundary Line", ((TextView) sheet.findViewById(R.id.song)).getText().toString());
        // Confirming the song in the sheet is what makes the activity set its result and finish.
        sheet.findViewById(R.id.use).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The first row is song id 1, and its audio is served as seed-song-1.aac.
        assertEquals(1, result.<Song>getParcelableExtra("song").id);
        File audio = new File(result.<Uri>getParcelableExtra("audio").getPath());
        // Compares the file handed back with the bytes the server serves at that path, so a
        // partial or empty download fails.
        try (InputStream served = new URL(BackendServer.URL + "files/seed-song-1.aac").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(audio.toPath()));
        }
    }

    @Test
    public void typingSearchesTheSongs() throws Exception {
        SongPickerActivity activity = Robolectric.buildActivity(SongPickerActivity.class).setup().get();
        RecyclerView songs = activity.findViewById(R.id.songs);
        waitFor(() -> songs.getAdapter().getItemCount() == 4);

        ((TextInputLayout) activity.findViewById(R.id.q)).getEditText().setText("night");
        // Typing the text is expected to leave one match, and a holder is again required before
        // its title can be read.
        waitFor(() -> songs.getAdapter().getItemCount() == 1 && songs.findViewHolderForAdapterPosition(0) != null);
        TextView title = songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("Night Match", title.getText().toString());

        // A checked section's chip, bound again to another section, leaves the pick as it is.
        RecyclerView sections = activity.findViewById(R.id.sections);
        // Waits for the second section chip to be laid out before clicking it.
        waitFor(() -> sections.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder chip = sections.findViewHolderForAdapterPosition(1);
        chip.itemView.findViewById(R.id.chip).performClick();
        // Clicking the chip at position 1 selects section id 2.
        assertEquals(List.of(2), activity.viewModel.selectedSectionIds.getValue());
        ((RecyclerView.Adapter) sections.getAdapter()).onBindViewHolder(chip, 0);
        assertEquals(List.of(2), activity.viewModel.selectedSectionIds.getValue());
    }

    @Test
    public void aLocalAudioFileIsCopiedAndReturnedWithoutASong() throws Exception {
        SongPickerActivity activity = Robolectric.buildActivity(SongPickerActivity.class).setup().get();
        // The browse button starts another activity for a result, which the shadow records.
        activity.findViewById(R.id.browse).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult delivers the result under this request code, so the activity has to have
        // used it.
        assertEquals(60607, picker.requestCode);

        File picked = folder.newFile("voice.m4a");
        Files.write(picked.toPath(), new byte[]{1, 2, 3, 4, 5});
        // Hands back a file URI for a five-byte file, as the picker would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        // A local file comes back as audio alone, with no song extra.
        assertFalse(result.hasExtra("song"));
        File copy = new File(result.<Uri>getParcelableExtra("audio").getPath());
        // The returned file lives in the app's cache directory, not at the picked path, and holds
        // the same five bytes.
        assertEquals(activity.getCacheDir(), copy.getParentFile());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, Files.readAllBytes(copy.toPath()));
    }

    /**
     * Checks the condition first, so one already true returns at once; otherwise sleeps 20 ms to
     * let network threads progress, then idles the main looper so their posted callbacks run,
     * failing after 20 s.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
