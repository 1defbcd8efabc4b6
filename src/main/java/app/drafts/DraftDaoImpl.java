package app.drafts;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import galsatro.motion.cricket.data.entities.Draft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps Draft to the drafts table by hand. The column names in the SQL text, the bind positions and
 * the cursor lookups must all agree.
 */
public final class DraftDaoImpl implements DraftDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<Draft> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<Draft> deletionAdapter;

    /**
     * Its statement has no placeholder, so nothing is bound before it runs.
     */
    public final SharedSQLiteStatement deleteAllAdapter;

    public DraftDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<Draft>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a draft whose id is still 0 never
                // reaches the column as 0. With OR ABORT, a conflicting row fails with an
                // exception instead of replacing the stored one.
                return "INSERT OR ABORT INTO `drafts` (`id`,`video`,`screenshot`,`preview`,`description`,`language`,`is_private`,`has_comments`,`location`,`latitude`,`longitude`,`song_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                // Positions start at 1 and follow the column list in createQuery(); id is 1 and
                // song_id is 12. A new column must be added to that list and bound at the matching
                // position.
                stmt.bindLong(1, value.id);
                if (value.video == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.video);
                }
                if (value.screenshot == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.screenshot);
                }
                if (value.preview == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.preview);
                }
                if (value.description == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.description);
                }
                if (value.language == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.language);
                }
                // Booleans are stored as 1 or 0. On read, any nonzero value becomes true.
                final int _tmp = value.isPrivate ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1 = value.hasComments ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                if (value.location == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.location);
                }
                // latitude, longitude and songId are boxed, so each has a null branch like the
                // string fields.
                if (value.latitude == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindDouble(10, value.latitude);
                }
                if (value.longitude == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindDouble(11, value.longitude);
                }
                if (value.songId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.songId);
                }
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<Draft>(database) {
            @Override
            public String createQuery() {
                // Only the id is bound, which is why delete ignores the rest of the draft.
                return "DELETE FROM `drafts` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                stmt.bindLong(1, value.id);
            }
        };
        new AtomicBoolean(false);
        deleteAllAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM drafts";
                return _query;
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public void insert(Draft... drafts) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The same statement is reused for each draft. If one insert throws, the rest are
            // skipped and setTransactionSuccessful() is never reached.
            insertionAdapter.insert(drafts);
            // Reached only after every draft was bound and executed without an exception.
            // endTransaction() below still runs on every path.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(Draft draft) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final SupportSQLiteStatement stmt = deletionAdapter.acquire();
            try {
                stmt.bindLong(1, draft.id);
                stmt.executeUpdateDelete();
            } catch (Throwable e) {
                // On failure the statement goes to release() before the exception is rethrown. On
                // success it is released by the branch below.
                deletionAdapter.release(stmt);
                throw e;
            }
            // Release the shared statement
            deletionAdapter.release(stmt);
            // Comes after the release step and only when executing did not throw.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Obtained before beginTransaction(), unlike insert and delete, so the failure path below
        // hands it to release() after endTransaction().
        final SupportSQLiteStatement stmt = deleteAllAdapter.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            database.endTransaction();
            deleteAllAdapter.release(stmt);
            throw e;
        }
        database.endTransaction();
        // Release the shared statement
        deleteAllAdapter.release(stmt);
    }

    @Override
    public List<Draft> getDraftsBefore(int id, int limit) {
        // id < ? leaves out the given id itself. With ids 9, 7, 4 and 2, getDraftsBefore(7, 2)
        // returns 4 and then 2. A limit of 0 returns an empty list. A negative limit means no
        // upper bound in SQLite.
        final String _sql = "SELECT * FROM drafts WHERE id < ? ORDER BY id DESC LIMIT ?";
        // The 2 equals the number of ? in _sql, as the 1 does in getLatest; keep them in step.
        // Arguments bind in the order the ? appear, id first and then limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
            final int _cursorIndexOfScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
            final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
            // Sized by the row count, which can be 0; an empty list is returned then, never null.
            final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Draft _item;
                _item = new Draft();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // isNull is checked first because getString, getDouble and getInt do not report
                // NULL. This keeps a missing song or location distinct from 0.
                if (_cursor.isNull(_cursorIndexOfVideo)) {
                    _item.video = null;
                } else {
                    _item.video = _cursor.getString(_cursorIndexOfVideo);
                }
                if (_cursor.isNull(_cursorIndexOfScreenshot)) {
                    _item.screenshot = null;
                } else {
                    _item.screenshot = _cursor.getString(_cursorIndexOfScreenshot);
                }
                if (_cursor.isNull(_cursorIndexOfPreview)) {
                    _item.preview = null;
                } else {
                    _item.preview = _cursor.getString(_cursorIndexOfPreview);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _item.description = null;
                } else {
                    _item.description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _item.language = null;
                } else {
                    _item.language = _cursor.getString(_cursorIndexOfLanguage);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfPrivacy);
                _item.isPrivate = _tmp != 0;
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfComments);
                _item.hasComments = _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfLocation)) {
                    _item.location = null;
                } else {
                    _item.location = _cursor.getString(_cursorIndexOfLocation);
                }
                if (_cursor.isNull(_cursorIndexOfLat)) {
                    _item.latitude = null;
                } else {
                    _item.latitude = _cursor.getDouble(_cursorIndexOfLat);
                }
                if (_cursor.isNull(_cursorIndexOfLng)) {
                    _item.longitude = null;
                } else {
                    _item.longitude = _cursor.getDouble(_cursorIndexOfLng);
                }
                if (_cursor.isNull(_cursorIndexOfSongId)) {
                    _item.songId = null;
                } else {
                    _item.songId = _cursor.getInt(_cursorIndexOfSongId);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before release() runs. Both run even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Draft> getLatest(int limit) {
        // No lower id bound, so this returns the first page that getDraftsBefore continues from.
        final String _sql = "SELECT * FROM drafts ORDER BY id DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
            final int _cursorIndexOfScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
            final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
            // Row mapping is the same as in getDraftsBefore. A column change has to be made in
            // both methods.
            final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Draft _item;
                _item = new Draft();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfVideo)) {
                    _item.video = null;
                } else {
                    _item.video = _cursor.getString(_cursorIndexOfVideo);
                }
                if (_cursor.isNull(_cursorIndexOfScreenshot)) {
                    _item.screenshot = null;
                } else {
                    _item.screenshot = _cursor.getString(_cursorIndexOfScreenshot);
                }
                if (_cursor.isNull(_cursorIndexOfPreview)) {
                    _item.preview = null;
                } else {
                    _item.preview = _cursor.getString(_cursorIndexOfPreview);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _item.description = null;
                } else {
                    _item.description = _cursor.getString(_cursorIndexOfDescription);
                }
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _item.language = null;
                } else {
                    _item.language = _cursor.getString(_cursorIndexOfLanguage);
                }
                final int _tmp = _cursor.getInt(_cursorIndexOfPrivacy);
                _item.isPrivate = _tmp != 0;
                final int _tmp_1 = _cursor.getInt(_cursorIndexOfComments);
                _item.hasComments = _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfLocation)) {
                    _item.location = null;
                } else {
                    _item.location = _cursor.getString(_cursorIndexOfLocation);
                }
                if (_cursor.isNull(_cursorIndexOfLat)) {
                    _item.latitude = null;
                } else {
                    _item.latitude = _cursor.getDouble(_cursorIndexOfLat);
                }
                if (_cursor.isNull(_cursorIndexOfLng)) {
                    _item.longitude = null;
                } else {
                    _item.longitude = _cursor.getDouble(_cursorIndexOfLng);
                }
                if (_cursor.isNull(_cursorIndexOfSongId)) {
                    _item.songId = null;
                } else {
                    _item.songId = _cursor.getInt(_cursorIndexOfSongId);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
