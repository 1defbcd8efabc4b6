package galsatro.motion.cricket.data.dbs;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.drafts.DraftDao;
import app.drafts.DraftDaoImpl;
import galsatro.motion.cricket.data.entities.CacheEntry;
import galsatro.motion.cricket.data.entities.Draft;

/**
 * The app's local database. Room generates the cache DAO; the drafts DAO is the hand-written
 * DraftDaoImpl, so drafts() is not abstract and Room leaves it alone.
 */
@Database(entities = {Draft.class, CacheEntry.class}, version = 1, exportSchema = false)
public abstract class ClientDatabase extends RoomDatabase {

    private DraftDao drafts;

    public synchronized DraftDao drafts() {
        if (drafts == null) {
            drafts = new DraftDaoImpl(this);
        }
        return drafts;
    }

    public abstract CacheDao cacheDao();
}
