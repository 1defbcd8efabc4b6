/*
 * Loads the sticker picker in Robolectric, waits for its sections to arrive from the local backend
 * as two tabs, then opens the first tab's page fragment and taps its second sticker. The activity
 * must finish with that sticker in its result intent, carrying the id and the full server URL of
 * its image.
 */
package galsatro.motion.cricket.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners2.StickerPickerFragment;
import backend.BackendServer;

import com.google.android.material.tabs.TabLayout;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Sticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void pickingAStickerReturnsIt() throws Exception {
        StickerPickerActivity activity = Robolectric.buildActivity(StickerPickerActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The tabs are built only after the server's sections arrive, so their count is polled.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Cheers", tabs.getTabAt(0).getText().toString());
        assertEquals("Game", tabs.getTabAt(1).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // A one-element array lets the lambda hand the list it found back to the test.
        RecyclerView[] stickers = new RecyclerView[1];
        waitFor(() -> {
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f0");
            // The page fragment or its view may not exist yet; null keeps the loop polling.
            stickers[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.stickers);
            return stickers[0] != null && stickers[0].getAdapter().getItemCount() == 2
                    && stickers[0].findViewHolderForAdapterPosition(1) != null;
        });
        // The fragment tagged f0 is the first page, and it must be a StickerPickerFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f0") instanceof StickerPickerFragment);
        stickers[0].findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Sticker sticker = shadowOf(activity).getResultIntent().getParcelableExtra("sticker");
        assertEquals(2, sticker.id);
        // The image is the absolute URL on the local server, not a bare file name.
        assertEquals(BackendServer.URL + "files/seed-sticker-2.png", sticker.image);
    }

    /**
     * Sleeps 20 ms for network threads, then idles the main looper, failing after 20 s.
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
