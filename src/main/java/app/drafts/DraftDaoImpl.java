package app.drafts;

import android.database.Cursor;

import c.a0.f_2;
import c.a0.g_2;
import c.a0.m_2;
import c.a0.o_2;
import c.a0.r_2;
import c.a0.u.b_2;
import c.p.a;

import galsatro.motion.cricket.data.entities.Draft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps Draft to the drafts table by hand. The column names in the SQL text, the bind positions and
 * the cursor lookups must all agree.
 */
public final class DraftDaoImpl implements DraftDao {
    public final m_2 database;

    public final g_2<Draft> insertionAdapter;

    public final f_2<Draft> deletionAdapter;

    /**
     * Its statement has no placeholder, so nothing is bound before it runs.
     */
    public final r_2 deleteAllAdapter;

    public DraftDaoImpl(m_2 database) {
        this.database = database;
        insertionAdapter = new g_2<Draft>(database) {
            @Override
            public String c() {
                // nullif(?, 0) turns an id of 0 into NULL, so a draft whose id is still 0 never
                // reaches the column as 0. With OR ABORT, a conflicting row fails with an
                // exception instead of replacing the stored one.
                return "INSERT OR ABORT INTO `drafts` (`id`,`video`,`screenshot`,`preview`,`description`,`language`,`is_private`,`has_comments`,`location`,`latitude`,`longitude`,`song_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(c.c0.a.f_2 stmt, Draft value) {
                // Positions start at 1 and follow the column list in c(); id is 1 and song_id is
                // 12. A new column must be added to that list and bound at the matching position.
                stmt.S(1, value.id);
                if (value.video == null) {
                    stmt.x0(2);
                } else {
                    stmt.u(2, value.video);
                }
                if (value.screenshot == null) {
                    stmt.x0(3);
                } else {
                    stmt.u(3, value.screenshot);
                }
                if (value.preview == null) {
                    stmt.x0(4);
                } else {
                    stmt.u(4, value.preview);
                }
                if (value.description == null) {
                    stmt.x0(5);
                } else {
                    stmt.u(5, value.description);
                }
                if (value.language == null) {
                    stmt.x0(6);
                } else {
                    stmt.u(6, value.language);
                }
                // Booleans are stored as 1 or 0. On read, any nonzero value becomes true.
                final int _tmp = value.isPrivate ? 1 : 0;
                stmt.S(7, _tmp);
                final int _tmp_1 = value.hasComments ? 1 : 0;
                stmt.S(8, _tmp_1);
                if (value.location == null) {
                    stmt.x0(9);
                } else {
                    stmt.u(9, value.location);
                }
                // latitude, longitude and songId are boxed, so each has a null branch like the
                // string fields.
                if (value.latitude == null) {
                    stmt.x0(10);
                } else {
                    stmt.H(10, value.latitude);
                }
                if (value.longitude == null) {
                    stmt.x0(11);
                } else {
                    stmt.H(11, value.longitude);
                }
                if (value.songId == null) {
                    stmt.x0(12);
                } else {
                    stmt.S(12, value.songId);
                }
            }
        };
        deletionAdapter = new f_2<Draft>(database) {
            @Override
            public String c() {
                // Only the id is bound, which is why delete ignores the rest of the draft.
                return "DELETE FROM `drafts` WHERE `id` = ?";
            }
        };
        new AtomicBoolean(false);
        deleteAllAdapter = new r_2(database) {
            @Override
            public String c() {
                final String _query = "DELETE FROM drafts";
                return _query;
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public void insert(Draft... drafts) {
        database.b();
        database.c();
        try {
            final c.c0.a.f_2 stmt = insertionAdapter.a();
            try {
                // The same statement is reused for each draft. If one insert throws, the rest are
                // skipped and n() is never reached.
                for (Draft draft : drafts) {
                    insertionAdapter.e(stmt, draft);
                    stmt.Z0();
                }
            } finally {
                // Runs on both success and failure, so the statement is always handed back.
                insertionAdapter.d(stmt);
            }
            // Reached only after every draft was bound and executed without an exception. f()
            // below still runs on every path.
            database.n();
        } finally {
            database.f();
        }
    }

    @Override
    public void delete(Draft draft) {
        database.b();
        database.c();
        try {
            final c.c0.a.f_2 stmt = deletionAdapter.a();
            try {
                stmt.S(1, draft.id);
                stmt.B();
            } catch (Throwable e) {
                // On failure the statement goes to d() before the exception is rethrown. On
                // success it is released by the branch below.
                deletionAdapter.d(stmt);
                throw e;
            }
            // Release the shared statement
            if (stmt == deletionAdapter.c_4) {
                deletionAdapter.a.set(false);
            }
            // Comes after the release step and only when executing did not throw.
            database.n();
        } finally {
            database.f();
        }
    }

    @Override
    public void deleteAll() {
        database.b();
        // Obtained before c(), unlike insert and delete, so the failure path below hands it to d()
        // after f().
        final c.c0.a.f_2 stmt = deleteAllAdapter.a();
        database.c();
        try {
            stmt.B();
            database.n();
        } catch (Throwable e) {
            database.f();
            deleteAllAdapter.d(stmt);
            throw e;
        }
        database.f();
        // Release the shared statement
        if (stmt == deleteAllAdapter.c_4) {
            deleteAllAdapter.a.set(false);
        }
    }

    @Override
    public List<Draft> getDraftsBefore(int id, int limit) {
        // id < ? leaves out the given id itself. With ids 9, 7, 4 and 2, getDraftsBefore(7, 2)
        // returns 4 and then 2. A limit of 0 returns an empty list. A negative limit means no
        // upper bound in SQLite.
        final String _sql = "SELECT * FROM drafts WHERE id < ? ORDER BY id DESC LIMIT ?";
        // The 2 equals the number of ? in _sql, as the 1 does in getLatest; keep them in step.
        // Arguments bind in the order the ? appear, id first and then limit.
        final o_2 _statement = o_2.c(_sql, 2);
        int _argIndex = 1;
        _statement.S(_argIndex, id);
        _argIndex = 2;
        _statement.S(_argIndex, limit);
        database.b();
        final Cursor _cursor = b_2.b(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = a.h(_cursor, "id");
            final int _cursorIndexOfVideo = a.h(_cursor, "video");
            final int _cursorIndexOfScreenshot = a.h(_cursor, "screenshot");
            final int _cursorIndexOfPreview = a.h(_cursor, "preview");
            final int _cursorIndexOfDescription = a.h(_cursor, "description");
            final int _cursorIndexOfLanguage = a.h(_cursor, "language");
            final int _cursorIndexOfPrivacy = a.h(_cursor, "is_private");
            final int _cursorIndexOfComments = a.h(_cursor, "has_comments");
            final int _cursorIndexOfLocation = a.h(_cursor, "location");
            final int _cursorIndexOfLat = a.h(_cursor, "latitude");
            final int _cursorIndexOfLng = a.h(_cursor, "longitude");
            final int _cursorIndexOfSongId = a.h(_cursor, "song_id");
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
            // The cursor is closed before g() runs. Both run even when mapping a row throws.
            _cursor.close();
            _statement.g();
        }
    }

    @Override
    public List<Draft> getLatest(int limit) {
        // No lower id bound, so this returns the first page that getDraftsBefore continues from.
        final String _sql = "SELECT * FROM drafts ORDER BY id DESC LIMIT ?";
        final o_2 _statement = o_2.c(_sql, 1);
        int _argIndex = 1;
        _statement.S(_argIndex, limit);
        database.b();
        final Cursor _cursor = b_2.b(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = a.h(_cursor, "id");
            final int _cursorIndexOfVideo = a.h(_cursor, "video");
            final int _cursorIndexOfScreenshot = a.h(_cursor, "screenshot");
            final int _cursorIndexOfPreview = a.h(_cursor, "preview");
            final int _cursorIndexOfDescription = a.h(_cursor, "description");
            final int _cursorIndexOfLanguage = a.h(_cursor, "language");
            final int _cursorIndexOfPrivacy = a.h(_cursor, "is_private");
            final int _cursorIndexOfComments = a.h(_cursor, "has_comments");
            final int _cursorIndexOfLocation = a.h(_cursor, "location");
            final int _cursorIndexOfLat = a.h(_cursor, "latitude");
            final int _cursorIndexOfLng = a.h(_cursor, "longitude");
            final int _cursorIndexOfSongId = a.h(_cursor, "song_id");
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
            _statement.g();
        }
    }
}
