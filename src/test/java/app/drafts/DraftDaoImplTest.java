/*
 * Exercises the drafts DAO from the app's ClientDatabase. Three drafts are inserted in one call.
 * The test then checks newest-first reads, reads before an id, that set fields and unset defaults
 * come back, and single and full deletes. draft builds a draft holding only a video path, and ids
 * lists draft ids in the order they were returned.
 */
package app.drafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.data.dbs.ClientDatabase;
import galsatro.motion.cricket.data.entities.Draft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraftDaoImplTest {

    private static Draft draft(String video) {
        Draft draft = new Draft();
        draft.video = video;
        return draft;
    }

    private static List<Integer> ids(List<Draft> drafts) {
        List<Integer> ids = new ArrayList<>();
        for (Draft draft : drafts) ids.add(draft.id);
        return ids;
    }

    @Test
    public void insertLatestBeforeDelete() {
        ClientDatabase db = MainApplication.container.get(ClientDatabase.class);
        DraftDao dao = db.drafts();

        Draft full = draft("/v/1.mp4");
        full.description = "nets";
        full.isPrivate = true;
        full.latitude = 18.52;
        full.songId = 4;
        dao.insert(full, draft("/v/2.mp4"), draft("/v/3.mp4"));

        // The three inserts get ids 1, 2 and 3. getLatest gives the highest ids first and stops at
        // the limit, so a limit of 2 gives [3, 2].
        List<Draft> latest = dao.getLatest(2);
        assertEquals(List.of(3, 2), ids(latest));
        assertEquals("/v/3.mp4", latest.get(0).video);

        // Only ids below 2 come back, which leaves draft 1 with all its fields; before id 1 there
        // is nothing.
        Draft first = dao.getDraftsBefore(2, 10).get(0);
        assertEquals(1, first.id);
        assertEquals("nets", first.description);
        assertTrue(first.isPrivate);
        // hasComments and longitude were never set, so they read back as false and null.
        assertFalse(first.hasComments);
        assertEquals(18.52, first.latitude, 0);
        assertNull(first.longitude);
        assertEquals(Integer.valueOf(4), first.songId);
        assertTrue(dao.getDraftsBefore(1, 10).isEmpty());

        // latest.get(1) is draft 2, so deleting it leaves 3 and 1.
        dao.delete(latest.get(1));
        assertEquals(List.of(3, 1), ids(dao.getLatest(10)));
        dao.deleteAll();
        assertTrue(dao.getLatest(10).isEmpty());

        db.cacheDao().clearAll();
    }
}
