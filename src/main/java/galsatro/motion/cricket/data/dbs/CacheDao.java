/*
 * Room DAO whose only query deletes every row in cache.
 */
package galsatro.motion.cricket.data.dbs;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface CacheDao {

    @Query("DELETE FROM cache")
    void clearAll();
}
