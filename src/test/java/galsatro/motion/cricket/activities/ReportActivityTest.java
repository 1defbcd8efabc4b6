/*
 * Opens ReportActivity with subject_type and subject_id extras as the signed-in user ben. It
 * checks that submitting needs a reason, that a complete report is stored with its subject, text
 * and user, and that backing out stores nothing.
 */
package galsatro.motion.cricket.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.textfield.TextInputLayout;
import com.pixplicity.easyprefs.library.Prefs;

import backend.BackendServer;
import backend.Store;

import galsatro.motion.cricket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        // Signing in as ben lets the stored report's userId be matched to him.
        Prefs.putString("server_token", BackendServer.createUser("Ben Cole", "ben"));
    }

    @Test
    public void aReportNeedsAReasonAndIsThenStored() throws Exception {
        ReportActivity activity = open("clip", 3);
        TextInputLayout reason = activity.findViewById(R.id.reason);

        // The required-reason error appears asynchronously, so it is polled rather than read at
        // once.
        activity.findViewById(R.id.header_more).performClick();
        waitFor(() -> reason.getError() != null);
        assertEquals("The reason field is required.", reason.getError().toString());
        assertFalse(activity.isFinishing());

        reason.getEditText().setText("Spam");
        ((TextInputLayout) activity.findViewById(R.id.message)).getEditText().setText("Posted ten times");
        // With reason and message filled, the same tap submits and finishes the screen, and then
        // the store holds exactly these fields.
        activity.findViewById(R.id.header_more).performClick();
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.report_submitted), ShadowToast.getTextOfLatestToast());
        synchronized (BackendServer.LOCK) {
            Store.Report report = BackendServer.store().reports.get(0);
            assertEquals("clip", report.subjectType);
            assertEquals(3, report.subjectId);
            assertEquals("Spam", report.reason);
            assertEquals("Posted ten times", report.message);
            assertEquals(BackendServer.store().byUsername("ben").id, report.userId);
        }
    }

    @Test
    public void closingSendsNothing() {
        ReportActivity activity = open("user", 1);
        ((TextInputLayout) activity.findViewById(R.id.reason)).getEditText().setText("Spam");
        // Back finishes straight away even with a reason typed, and the report list stays empty.
        activity.findViewById(R.id.header_back).performClick();
        assertTrue(activity.isFinishing());
        synchronized (BackendServer.LOCK) {
            assertTrue(BackendServer.store().reports.isEmpty());
        }
    }

    private static ReportActivity open(String type, int id) {
        // The two extras name what is reported; they end up as subjectType and subjectId.
        Intent intent = new Intent().putExtra("subject_type", type).putExtra("subject_id", id);
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 20 ms of wall-clock time, then advances looper time 20 ms, for at most
        // 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
