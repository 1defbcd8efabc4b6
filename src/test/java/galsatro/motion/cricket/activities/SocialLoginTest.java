/*
 * Signs in through the Facebook and Google buttons of MainActivity's login sheet. Each SDK sign-in
 * activity is built under Robolectric from the request intent, and its result is fed back to
 * MainActivity. The test then checks that the server_token saved in Prefs maps, in BackendServer's
 * store, to the account's e-mail.
 */
package galsatro.motion.cricket.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.CheckBox;

import backend.BackendServer;
import backend.Store;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Facebook and Google sign-in from the main screen's login sheet: the SDK's screen (a stand-in
 * that picks the device's account) answers, and the server's token for that account is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    @Test
    public void facebookLoginSavesTheServersToken() throws Exception {
        // The account type handed to signIn is the one the Facebook screen looks for.
        assertEquals("fan@example.com", userOfSavedToken(signIn(R.id.login_facebook, "com.facebook.auth.login", FacebookActivity.class)).email);
    }

    @Test
    public void googleLoginSavesTheServersToken() throws Exception {
        assertEquals("fan@example.com", userOfSavedToken(signIn(R.id.login_google, "com.google", SignInHubActivity.class)).email);
    }

    /** Taps the sheet's button and hands the sign-in screen's answer back to the main screen. */
    private static String signIn(int button, String accountType, Class<? extends Activity> sdkScreen)
            throws InterruptedException {
        // The account added to the shadow AccountManager carries the e-mail the saved token must
        // later map to.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("fan@example.com", accountType));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CheckBox) main.findViewById(R.id.policy_check)).setChecked(true);
        main.findViewById(button).performClick();

        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The SDK screen sets its result during setup; its code and intent are passed back to
        // MainActivity unchanged.
        Activity signIn = Robolectric.buildActivity(sdkScreen, request.intent).setup().get();
        Intent answer = shadowOf(signIn).getResultIntent();
        shadowOf(main).receiveResult(request.intent, shadowOf(signIn).getResultCode(), answer);

        long end = System.currentTimeMillis() + 10_000;
        // The token is saved only after the backend answers, so Prefs is polled for up to 10 s of
        // wall-clock time.
        while (TextUtils.isEmpty(Prefs.getString("server_token", null))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no token saved");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return Prefs.getString("server_token", null);
    }

    private static Store.User userOfSavedToken(String token) {
        synchronized (BackendServer.LOCK) {
            // tokens maps each token to a user id, which user() resolves, under the same LOCK the
            // server uses.
            return BackendServer.store().user(BackendServer.store().tokens.get(token));
        }
    }
}
