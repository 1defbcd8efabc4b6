/*
 * Keeps Draft records in the drafts table of a Room database and reads them back. The constructor
 * builds one insertion adapter, one deletion adapter and one shared DELETE statement, all tied to
 * the same database. Each write method checks Room's transaction state, opens a transaction, runs
 * its statement, marks success and ends the transaction, so a throw before the success mark leaves
 * the work uncommitted. The two reads bind a query, map every cursor row field by field into a new
 * Draft, and return the rows newest id first.
 */
package app.drafts;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import galsatro.motion.cricket.data.entities.Draft;

import java.util.ArrayList;
import java.util.List;

public final class DraftDaoImpl implements DraftDao {
    /**
     * Shared by the three adapters, the transactions in the write methods and the queries in the
     * two read methods.
     */
    public final RoomDatabase database;

    /**
     * Holds the INSERT used by insert(); its bind() must follow the column order written in
     * createQuery().
     */
    public final EntityInsertionAdapter<Draft> insertionAdapter;

    /**
     * Matches a row by id alone, so no other field of the Draft passed in affects which row is
     * removed.
     */
    public final EntityDeletionOrUpdateAdapter<Draft> deletionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the adapter objects from their SQL text; no statement is run while constructing.
     */
    public DraftDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<Draft>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so a Draft whose id is still 0 is
                // not stored under id 0. A Draft with id 5 is inserted as id 5, and OR ABORT makes
                // a constraint failure on that row raise an error instead of replacing anything.
                return "INSERT OR ABORT INTO `drafts` (`id`,`video`,`screenshot`,`preview`,`description`,`language`,`is_private`,`has_comments`,`location`,`latitude`,`longitude`,`song_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                // Positions start at 1 and follow the column list in createQuery(); id is 1 and
                // song_id is 12. A new column must be added to that list and bound at the matching
                // position.
                stmt.bindLong(1, value.id);
                // bindString does not take null, so each nullable text column branches to
                // bindNull; a Draft with no video stores NULL in column 2.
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
                // Booleans are stored as the integers 1 and 0; the read methods turn any nonzero
                // value back into true.
                final int privateFlag = value.isPrivate ? 1 : 0;
                stmt.bindLong(7, privateFlag);
                final int commentsFlag = value.hasComments ? 1 : 0;
                stmt.bindLong(8, commentsFlag);
                if (value.location == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.location);
                }
                // latitude is compared with null before bindDouble, so a missing coordinate is
                // stored as NULL instead of failing on unboxing.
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
                // songId follows the same null rule, so a draft with no song keeps NULL in song_id
                // rather than 0.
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
                return "DELETE FROM `drafts` WHERE `id` = ?";
            }

            // Binds only the id, the single placeholder in the DELETE above.
            @Override
            public void bind(SupportSQLiteStatement stmt, Draft value) {
                stmt.bindLong(1, value.id);
            }
        };
        // Has no placeholders, so nothing is bound before it runs.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM drafts";
            }
        };
    }

    /**
     * Takes any number of drafts in one transaction; an empty array runs no insert and still
     * commits.
     */
    @Override
    public void insert(Draft... drafts) {
        // Checked before beginTransaction(), so a call from the wrong transaction context throws
        // before any row is touched.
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

    /**
     * Removes the row whose id equals draft.id; when no such row exists the update affects zero
     * rows and the transaction still commits.
     */
    @Override
    public void delete(Draft draft) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The id is bound here directly rather than through the adapter's bind(), so both
            // places must use position 1 for the id.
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
            // Marked only after the statement ran and was released, so a throw from
            // executeUpdateDelete leaves the delete uncommitted.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Clears every row; on an empty table the statement affects zero rows and returns normally.
     */
    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Obtained before beginTransaction(), unlike insert and delete, so the failure path below
        // hands it to release() after endTransaction().
        final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            database.endTransaction();
            deleteAllStatement.release(stmt);
            throw e;
        }
        // Normal path: ends the transaction after success was marked, then releases the statement.
        database.endTransaction();
        // Release the shared statement
        deleteAllStatement.release(stmt);
    }

    /**
     * Returns drafts with id strictly below the given id, newest first. With ids 1 to 10, id 7 and
     * limit 3 give ids 6, 5 and 4; id 1 gives an empty list. In SQLite a negative LIMIT sets no
     * upper bound.
     */
    @Override
    public List<Draft> getDraftsBefore(int id, int limit) {
        final String sql = "SELECT * FROM drafts WHERE id < ? ORDER BY id DESC LIMIT ?";
        // The 2 equals the number of ? in sql, as the 1 does in getLatest; keep them in step.
        // Arguments bind in the order the ? appear, id first and then limit.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        int argIndex = 1;
        statement.bindLong(argIndex, id);
        argIndex = 2;
        statement.bindLong(argIndex, limit);
        // Checked after binding but before the query runs; a failure here throws without releasing
        // the acquired statement.
        database.assertNotSuspendingTransaction();
        final Cursor cursor = database.query(statement);
        try {
            // Each column index is looked up by name once before the loop; a missing column throws
            // here, before any row is read.
            final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int videoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video");
            final int screenshotColumn = CursorUtil.getColumnIndexOrThrow(cursor, "screenshot");
            final int previewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preview");
            final int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int languageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            final int isPrivateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_private");
            final int hasCommentsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "has_comments");
            final int locationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            final int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            final int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            final int songIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "song_id");
            // The list is sized from the row count, and a query with no matches returns an empty
            // list, not null.
            final List<Draft> drafts = new ArrayList<Draft>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Draft draft;
                draft = new Draft();
                // id is read without a null check, unlike the nullable columns below.
                draft.id = cursor.getInt(idColumn);
                if (cursor.isNull(videoColumn)) {
                    draft.video = null;
                } else {
                    draft.video = cursor.getString(videoColumn);
                }
                if (cursor.isNull(screenshotColumn)) {
                    draft.screenshot = null;
                } else {
                    draft.screenshot = cursor.getString(screenshotColumn);
                }
                if (cursor.isNull(previewColumn)) {
                    draft.preview = null;
                } else {
                    draft.preview = cursor.getString(previewColumn);
                }
                if (cursor.isNull(descriptionColumn)) {
                    draft.description = null;
                } else {
                    draft.description = cursor.getString(descriptionColumn);
                }
                if (cursor.isNull(languageColumn)) {
                    draft.language = null;
                } else {
                    draft.language = cursor.getString(languageColumn);
                }
                // Any nonzero stored value gives true, matching the 1 and 0 written by the
                // insertion adapter.
                final int isPrivate = cursor.getInt(isPrivateColumn);
                draft.isPrivate = isPrivate != 0;
                final int hasComments = cursor.getInt(hasCommentsColumn);
                draft.hasComments = hasComments != 0;
                if (cursor.isNull(locationColumn)) {
                    draft.location = null;
                } else {
                    draft.location = cursor.getString(locationColumn);
                }
                if (cursor.isNull(latitudeColumn)) {
                    draft.latitude = null;
                } else {
                    draft.latitude = cursor.getDouble(latitudeColumn);
                }
                if (cursor.isNull(longitudeColumn)) {
                    draft.longitude = null;
                } else {
                    draft.longitude = cursor.getDouble(longitudeColumn);
                }
                if (cursor.isNull(songIdColumn)) {
                    draft.songId = null;
                } else {
                    // A NULL song_id stays null in the Draft rather than becoming 0.
                    draft.songId = cursor.getInt(songIdColumn);
                }
                drafts.add(draft);
            }
            return drafts;
        } finally {
            // The cursor is closed before release() runs. Both run even when mapping a row throws.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns the newest drafts with no lower bound on id. With ids 1 to 10 and limit 3 the result
     * is ids 10, 9 and 8; an empty table gives an empty list.
     */
    @Override
    public List<Draft> getLatest(int limit) {
        final String sql = "SELECT * FROM drafts ORDER BY id DESC LIMIT ?";
        // One argument matches the single ? in sql.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int argIndex = 1;
        statement.bindLong(argIndex, limit);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = database.query(statement);
        try {
            // The row mapping below is the same as in getDraftsBefore; a change to the Draft
            // columns must be made in both methods and in the insertion adapter.
            final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int videoColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video");
            final int screenshotColumn = CursorUtil.getColumnIndexOrThrow(cursor, "screenshot");
            final int previewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preview");
            final int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int languageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            final int isPrivateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_private");
            final int hasCommentsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "has_comments");
            final int locationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            final int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            final int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            final int songIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "song_id");
            // An empty table yields an empty list rather than null.
            final List<Draft> drafts = new ArrayList<Draft>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Draft draft;
                draft = new Draft();
                draft.id = cursor.getInt(idColumn);
                if (cursor.isNull(videoColumn)) {
                    draft.video = null;
                } else {
                    draft.video = cursor.getString(videoColumn);
                }
                if (cursor.isNull(screenshotColumn)) {
                    draft.screenshot = null;
                } else {
                    draft.screenshot = cursor.getString(screenshotColumn);
                }
                if (cursor.isNull(previewColumn)) {
                    draft.preview = null;
                } else {
                    draft.preview = cursor.getString(previewColumn);
                }
                if (cursor.isNull(descriptionColumn)) {
                    draft.description = null;
                } else {
                    draft.description = cursor.getString(descriptionColumn);
                }
                if (cursor.isNull(languageColumn)) {
                    draft.language = null;
                } else {
                    draft.language = cursor.getString(languageColumn);
                }
                final int isPrivate = cursor.getInt(isPrivateColumn);
                draft.isPrivate = isPrivate != 0;
                final int hasComments = cursor.getInt(hasCommentsColumn);
                draft.hasComments = hasComments != 0;
                if (cursor.isNull(locationColumn)) {
                    draft.location = null;
                } else {
                    draft.location = cursor.getString(locationColumn);
                }
                if (cursor.isNull(latitudeColumn)) {
                    draft.latitude = null;
                } else {
                    draft.latitude = cursor.getDouble(latitudeColumn);
                }
                if (cursor.isNull(longitudeColumn)) {
                    draft.longitude = null;
                } else {
                    draft.longitude = cursor.getDouble(longitudeColumn);
                }
                if (cursor.isNull(songIdColumn)) {
                    draft.songId = null;
                } else {
                    draft.songId = cursor.getInt(songIdColumn);
                }
                drafts.add(draft);
            }
            return drafts;
        } finally {
            // The cursor is closed and the query released even when mapping a row throws, as in
            // getDraftsBefore.
            cursor.close();
            statement.release();
        }
    }
}
