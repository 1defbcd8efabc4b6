/*
 * Checks that AppUtils.findAdvertisement picks an ad by location and type from the JSON list
 * stored under the "ads_config" preference. It should return null when nothing is stored or
 * nothing matches. The list is written with the app's own ObjectMapper, so the lookup reads back
 * the same form the app stores.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.models.Advertisement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * Only location, type and image vary between ads; network and an interval of 3 are the same
     * for all.
     */
    private static Advertisement ad(String location, String type, String image) {
        Advertisement ad = new Advertisement();
        ad.location = location;
        ad.type = type;
        ad.network = "custom";
        ad.image = image;
        ad.interval = 3;
        return ad;
    }

    @Test
    public void findAdvertisementReadsTheStoredAdsConfig() throws Exception {
        // Before anything is stored, the lookup gives null rather than failing.
        assertNull(AppUtils.findAdvertisement("grid", "banner"));

        // Stored as SplashActivity stores it: the app's mapper writing the server's list.
        ObjectMapper mapper = MainApplication.container.get(ObjectMapper.class);
        // Two "grid"/"banner" ads are stored, and the expected "c.gif" shows that the first of
        // them in list order wins.
        Prefs.putString("ads_config", mapper.writeValueAsString(List.of(
                ad("news", "banner", "a.png"), ad("grid", "native", "b.png"),
                ad("grid", "banner", "c.gif"), ad("grid", "banner", "d.png"))));

        Advertisement found = AppUtils.findAdvertisement("grid", "banner");
        assertEquals("c.gif", found.image);
        // The interval set in ad() survives the JSON round trip.
        assertEquals(3, found.getInterval());
        assertEquals("b.png", AppUtils.findAdvertisement("grid", "native").image);
        // An unknown location, and a known location asked for a type it lacks, both give null.
        assertNull(AppUtils.findAdvertisement("discover", "banner"));
        assertNull(AppUtils.findAdvertisement("news", "interstitial"));
    }
}
