/*
 * Drives the email and phone login screens against BackendServer. Each test types into
 * TextInputLayout fields and taps buttons, then uses waitFor to pump the main looper until the
 * screen reacts. A successful login ends with the activity finishing with RESULT_OK and a Token
 * extra. userOf then resolves that token in the server's store to check which account it belongs
 * to.
 */
package galsatro.motion.cricket.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import backend.BackendServer;
import backend.Store;

import com.google.android.material.textfield.TextInputLayout;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Token;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LoginActivitiesTest {

    /**
     * reset runs before every test, so each one begins from the same server state whatever earlier
     * tests created.
     */
    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void emailLoginSignsUpWithTheCodeSent() throws Exception {
        EmailLoginActivity activity = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        type(activity, R.id.email, "new@example.com");
        activity.findViewById(R.id.generate).performClick();
        // The code request is not answered within the click, so the test polls until the OTP field
        // shows instead of checking right after it.
        waitFor(() -> activity.findViewById(R.id.otp).getVisibility() == View.VISIBLE);

        // A new address: the name field shows as well.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.name).getVisibility());
        // lastCode reads the code the server issued for this address, so no message has to be
        // intercepted.
        type(activity, R.id.otp, BackendServer.lastCode("new@example.com"));
        type(activity, R.id.name, "New Player");
        activity.findViewById(R.id.verify).performClick();

        // The account is found through the token the screen handed back, which ties that token to
        // the newly created user.
        Store.User user = userOf(waitForToken(activity));
        assertEquals("new@example.com", user.email);
        assertEquals("New Player", user.name);
    }

    @Test
    public void emailLoginWithAWrongCodeShowsTheServersError() throws Exception {
        EmailLoginActivity activity = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        type(activity, R.id.email, "new@example.com");
        activity.findViewById(R.id.generate).performClick();
        // This test waits for the server to have issued a code rather than for the OTP field to
        // show.
        waitFor(() -> BackendServer.lastCode("new@example.com") != null);
        // Types a code that surely differs from the issued one: "111111" when the issued code is
        // "000000", and "000000" otherwise.
        type(activity, R.id.otp, BackendServer.lastCode("new@example.com").equals("000000") ? "111111" : "000000");
        type(activity, R.id.name, "New Player");
        activity.findViewById(R.id.verify).performClick();

        TextInputLayout otp = activity.findViewById(R.id.otp);
        waitFor(() -> otp.getError() != null);
        // The error shown under the OTP field is the server's own message, compared word for word.
        assertEquals("The code is wrong or has expired.", otp.getError().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void phoneLoginByServerCodeSignsUp() throws Exception {
        PhoneLoginServerActivity activity = Robolectric.buildActivity(PhoneLoginServerActivity.class).setup().get();
        type(activity, R.id.phone, "9876543210");
        activity.findViewById(R.id.generate).performClick();
        waitFor(() -> activity.findViewById(R.id.otp).getVisibility() == View.VISIBLE);

        // The phone is typed as ten digits, but the code is filed under "919876543210" and the
        // user is stored as "+919876543210", so the screen adds the country code.
        type(activity, R.id.otp, BackendServer.lastCode("919876543210"));
        type(activity, R.id.name, "Phone Player");
        activity.findViewById(R.id.verify).performClick();

        Store.User user = userOf(waitForToken(activity));
        assertEquals("+919876543210", user.phone);
        assertEquals("Phone Player", user.name);
    }

    @Test
    public void phoneLoginByFirebaseExchangesTheIdToken() throws Exception {
        PhoneLoginFirebaseActivity activity = Robolectric.buildActivity(PhoneLoginFirebaseActivity.class).setup().get();
        type(activity, R.id.phone, "9876543210");
        // The code is sent only as an "SMS" line printed to standard output, so output is captured
        // while it is sent. The finally block restores System.out even if waitFor times out.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            activity.findViewById(R.id.generate).performClick();
            waitFor(() -> activity.findViewById(R.id.otp).getVisibility() == View.VISIBLE);
        } finally {
            System.setOut(out);
        }
        // Pulls the six digits out of the captured output; find() fails the test if no such line
        // was printed.
        Matcher sent = Pattern.compile("SMS to \\+919876543210: verification code (\\d{6})").matcher(sms.toString());
        assertTrue(sent.find());
        type(activity, R.id.otp, sent.group(1));
        activity.findViewById(R.id.verify).performClick();

        assertEquals("+919876543210", userOf(waitForToken(activity)).phone);
    }

    @Test
    public void firebaseLoginRefusesAnEmptyCodeBeforeSigningIn() throws Exception {
        PhoneLoginFirebaseActivity activity = Robolectric.buildActivity(PhoneLoginFirebaseActivity.class).setup().get();
        // With the phone field empty, the tap only shows the required-field error, and
        // progressDialog is never created.
        activity.findViewById(R.id.generate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.error_field_required),
                ((TextInputLayout) activity.findViewById(R.id.phone)).getError().toString());
        assertNull(activity.progressDialog);

        type(activity, R.id.phone, "9876543210");
        activity.findViewById(R.id.generate).performClick();
        // The code is sent only once verificationId is set, so the tap on verify reaches the check
        // on the empty code.
        waitFor(() -> activity.verificationId != null);
        activity.findViewById(R.id.verify).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.error_field_required),
                ((TextInputLayout) activity.findViewById(R.id.otp)).getError().toString());
        // By now the dialog exists but must not be showing, since no sign-in was started.
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    /**
     * Sets the text on the EditText inside the TextInputLayout with the given id.
     */
    private static void type(AppCompatActivity activity, int field, String text) {
        ((TextInputLayout) activity.findViewById(field)).getEditText().setText(text);
    }

    /** Runs the main looper until the screen finishes, and returns the Token it handed back. */
    private static Token waitForToken(Activity activity) throws InterruptedException {
        waitFor(activity::isFinishing);
        // Any result other than RESULT_OK fails here, before the extra is read.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("token");
    }

    private static Store.User userOf(Token token) {
        // The store is read while holding BackendServer.LOCK. The token string maps to the key
        // that user() takes.
        synchronized (BackendServer.LOCK) {
            return BackendServer.store().user(BackendServer.store().tokens.get(token.token));
        }
    }

    /**
     * Checks the condition first, so one that already holds returns at once. Otherwise it polls
     * every 20 ms for up to 10 seconds, idling the main looper between checks so posted callbacks
     * run, and throws AssertionError when time runs out.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
