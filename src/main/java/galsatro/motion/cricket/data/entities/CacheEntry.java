package galsatro.motion.cricket.data.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A value kept on the device for the signed-in user; the table is emptied on logout.
 */
@Entity(tableName = "cache")
public class CacheEntry {
    @PrimaryKey
    @NonNull
    public String key = "";
    public String value;
}
