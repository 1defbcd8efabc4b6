/*
 * Tests the ApiService against a local BackendServer under Robolectric, with the server started
 * and reset before each test. The login test requests an emailed one-time code for a new address
 * and checks that a wrong code is refused with 422. It then logs in with the right code and reads
 * the profile as that user. The other test checks that advertisements come in pages, with page 2
 * empty.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Advertisement;
import galsatro.motion.cricket.data.models.Exists;
import galsatro.motion.cricket.data.models.Token;
import galsatro.motion.cricket.data.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private ApiService api;

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        api = MainApplication.container.get(ApiService.class);
    }

    @Test
    public void emailLoginRoundTrip() throws Exception {
        Response<Exists> sent = api.requestEmailOtp("new@example.com").execute();
        assertEquals(200, sent.code());
        // A fresh address reports exists as false.
        assertFalse(sent.body().exists);

        String code = BackendServer.lastCode("new@example.com");
        // Picks a code certain to differ from the issued one: if the server sent 000000, 111111 is
        // tried instead.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(422, api.loginWithEmail("new@example.com", wrong, "New Player").execute().code());

        Token token = api.loginWithEmail("new@example.com", code, "New Player").execute().body();
        assertFalse(token.token.isEmpty());

        // Every request now carries the stored token as its bearer token.
        Prefs.putString("server_token", token.token);
        User me = api.getProfile().execute().body().data;
        assertTrue(me.me);
        assertEquals("New Player", me.name);
    }

    @Test
    public void advertisementsArePaged() throws Exception {
        List<Advertisement> first = api.getAdvertisements(1).execute().body().data;
        assertFalse(first.isEmpty());
        Advertisement ad = first.get(0);
        assertTrue(ad.location != null && ad.type != null && ad.network != null);
        // Page 2 must be empty, so every advertisement fits on page 1.
        assertTrue(api.getAdvertisements(2).execute().body().data.isEmpty());
    }
}
