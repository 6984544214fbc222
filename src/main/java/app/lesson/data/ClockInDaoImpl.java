/*
 * Room data access for the ClockInModel table, built around one RoomDatabase. The constructor
 * prepares an insert adapter, an update adapter and a reusable delete statement. The write methods
 * deleteAll, insert and update each open a transaction, mark it successful only if the statement
 * returns, and end it in a finally block. The read methods findById and getAll acquire a pooled
 * RoomSQLiteQuery, map cursor rows field by field into ClockInModel objects, and close the cursor
 * and release the query in finally. Every method first calls assertNotSuspendingTransaction on the
 * shared database.
 */
package app.lesson.data;

import android.database.Cursor;

import com.lanrazo.koreanphrases.model.ClockInModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClockInDaoImpl implements ClockInDao {
    /**
     * The database that each adapter, statement and query in this class is created against and run
     * on. The constructor stores it before building the adapters that take it.
     */
    public final RoomDatabase __db;

    /**
     * Used by insert(); it issues the INSERT statement.
     */
    public final EntityInsertionAdapter<ClockInModel> __insertionAdapterOfClockInModel;

    /**
     * Used by update(); it issues the UPDATE statement.
     */
    public final EntityDeletionOrUpdateAdapter<ClockInModel> __updateAdapterOfClockInModel;

    /**
     * Kept for reuse; deleteAll hands it back with release() after every run.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ClockInDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Created once per DAO and used by every insert() call. createQuery() supplies the SQL,
        // and bind() fills the statement for one model at a time.
        this.__insertionAdapterOfClockInModel = new EntityInsertionAdapter<ClockInModel>(__db) {
            @Override
            public String createQuery() {
                // Lists 19 columns and 19 placeholders in the same order, so bind() must set
                // exactly positions 1 to 19. OR ABORT means a constraint conflict makes the
                // statement throw instead of replacing or skipping the row, and insert() then
                // rolls the whole batch back.
                return "INSERT OR ABORT INTO `ClockInModel` (`id`,`duration`,`reserve1`,`reserve2`,`reserve3`,`reserve4`,`reserve5`,`reserve6`,`reserve7`,`reserve8`,`reserve9`,`reserve10`,`reserve11`,`reserve12`,`reserve13`,`reserve14`,`reserve15`,`reserve16`,`reserve17`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ClockInModel value) {
                // id is bound directly with bindLong, with no null branch. Positions follow the
                // column list: id at 1, duration at 2, and reserveN at N + 2, so reserve1 is at 3
                // and reserve17 at 19.
                statement.bindLong(1, value.id);
                // Each nullable field takes a separate branch when null, so bindString() is only ever
                // called with a non-null string.
                if (value.duration == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.duration);
                }
                if (value.reserve1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.reserve1);
                }
                if (value.reserve2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.reserve2);
                }
                if (value.reserve3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.reserve3);
                }
                if (value.reserve4 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.reserve4);
                }
                if (value.reserve5 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.reserve5);
                }
                if (value.reserve6 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.reserve6);
                }
                if (value.reserve7 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.reserve7);
                }
                if (value.reserve8 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.reserve8);
                }
                if (value.reserve9 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.reserve9);
                }
                if (value.reserve10 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.reserve10);
                }
                if (value.reserve11 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.reserve11);
                }
                // reserve12 goes to placeholder 14 (12 + 2). Moving a column in the SQL string
                // means renumbering every bind call after it, here and in the update adapter.
                if (value.reserve12 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.reserve12);
                }
                if (value.reserve13 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.reserve13);
                }
                if (value.reserve14 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.reserve14);
                }
                if (value.reserve15 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.reserve15);
                }
                if (value.reserve16 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.reserve16);
                }
                // reserve17 takes the last insert placeholder, 19, which matches the placeholder
                // count in createQuery().
                if (value.reserve17 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.reserve17);
                }
            }
        };
        // Used by update(). Unlike the insertion adapter, it binds id a second time for the WHERE
        // clause.
        this.__updateAdapterOfClockInModel = new EntityDeletionOrUpdateAdapter<ClockInModel>(__db) {
            @Override
            public String createQuery() {
                // The SET list repeats the 19 insert columns in the same order, and a 20th
                // placeholder feeds the WHERE clause. If no row has the given id, nothing changes
                // and no error is raised. The changed-row count that handle() returns is ignored
                // by update().
                return "UPDATE OR ABORT `ClockInModel` SET `id` = ?,`duration` = ?,`reserve1` = ?,`reserve2` = ?,`reserve3` = ?,`reserve4` = ?,`reserve5` = ?,`reserve6` = ?,`reserve7` = ?,`reserve8` = ?,`reserve9` = ?,`reserve10` = ?,`reserve11` = ?,`reserve12` = ?,`reserve13` = ?,`reserve14` = ?,`reserve15` = ?,`reserve16` = ?,`reserve17` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ClockInModel value) {
                // Positions 1 to 19 are bound exactly as in the insertion adapter, so both bind()
                // bodies must change together when a column is added or reordered.
                statement.bindLong(1, value.id);
                if (value.duration == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.duration);
                }
                if (value.reserve1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.reserve1);
                }
                if (value.reserve2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.reserve2);
                }
                if (value.reserve3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.reserve3);
                }
                if (value.reserve4 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.reserve4);
                }
                if (value.reserve5 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.reserve5);
                }
                if (value.reserve6 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.reserve6);
                }
                if (value.reserve7 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.reserve7);
                }
                if (value.reserve8 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.reserve8);
                }
                if (value.reserve9 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.reserve9);
                }
                if (value.reserve10 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.reserve10);
                }
                if (value.reserve11 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.reserve11);
                }
                if (value.reserve12 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.reserve12);
                }
                if (value.reserve13 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.reserve13);
                }
                if (value.reserve14 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.reserve14);
                }
                if (value.reserve15 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.reserve15);
                }
                if (value.reserve16 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.reserve16);
                }
                if (value.reserve17 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.reserve17);
                }
                // The WHERE placeholder gets the same id as the SET id at position 1, so the
                // matched row keeps its id while every other column is overwritten, nulls
                // included.
                statement.bindLong(20, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // LIKE compares the text form of id with '0', and no wildcard characters are
                // involved, so every row is deleted except one whose id is 0. For example, ids 0,
                // 3 and 10 leave only the row with id 0, because LIKE without % needs a full
                // match.
                return "DELETE  FROM ClockInModel where id not like 0";
            }
        };
    }

    /**
     * Empty because every column is written with bindLong or bindString and read with getLong or
     * getString directly.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        // Fails fast when called from inside a suspending transaction, before any statement is
        // acquired or any transaction is opened.
        __db.assertNotSuspendingTransaction();
        // The statement is taken before beginTransaction() and handed back in the finally block whatever happens.
        final SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
        // Called outside the try, so endTransaction() in finally only runs once beginTransaction() has returned.
        __db.beginTransaction();
        try {
            // Removes all matching rows in a single statement; the affected-row count it returns
            // is not used.
            stmt.executeUpdateDelete();
            // Reached only when executeUpdateDelete() completes without throwing; on an exception the finally block
            // still runs endTransaction().
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returned after endTransaction(), so the same statement serves the next deleteAll.
            __preparedStmtOfDeleteAll.release(stmt);
        }
    }

    @Override
    public void insert(ClockInModel... models) {
        // Checked before beginTransaction(), so a rejected call leaves no transaction open.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All models in the varargs array go through one insert() call between beginTransaction() and endTransaction(). If it
            // throws, setTransactionSuccessful() is skipped but endTransaction() still runs.
            __insertionAdapterOfClockInModel.insert(models);
            // Without this call, endTransaction() rolls back. If the third of five models fails,
            // none of the five remain stored.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ClockInModel findById(long seId) {
        // LIKE with a bound long compares text forms, and a number holds no wildcard, so for
        // integer ids it behaves like equality: seId 5 matches id 5 but not 15 or 50.
        final String _sql = "SELECT * FROM ClockInModel WHERE id LIKE?";
        // Takes a pooled query sized for one argument, which must equal the number of placeholders
        // in _sql; release() in finally returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, seId);
        __db.assertNotSuspendingTransaction();
        // Runs the query at once, with no cursor copy and no cancellation signal; the cursor stays
        // open until the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if a column is absent, so a result missing any of the
            // 19 names fails here instead of yielding a half-filled model.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
            final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
            final int _cursorIndexOfReserve3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve3");
            final int _cursorIndexOfReserve4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve4");
            final int _cursorIndexOfReserve5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve5");
            final int _cursorIndexOfReserve6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve6");
            final int _cursorIndexOfReserve7 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve7");
            final int _cursorIndexOfReserve8 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve8");
            final int _cursorIndexOfReserve9 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve9");
            final int _cursorIndexOfReserve10 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve10");
            final int _cursorIndexOfReserve11 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve11");
            final int _cursorIndexOfReserve12 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve12");
            final int _cursorIndexOfReserve13 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve13");
            final int _cursorIndexOfReserve14 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve14");
            final int _cursorIndexOfReserve15 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve15");
            final int _cursorIndexOfReserve16 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve16");
            final int _cursorIndexOfReserve17 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve17");
            final ClockInModel _result;
            // Only the first row is read and any further rows are ignored; an empty result gives
            // null rather than an exception.
            if (_cursor.moveToFirst()) {
                _result = new ClockInModel();
                // Read as long, matching bindLong on the write side.
                _result.id = _cursor.getLong(_cursorIndexOfId);
                // isNull is checked before getString so that a NULL column becomes a null field,
                // mirroring the bindNull branches in the adapters.
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _result.duration = null;
                } else {
                    _result.duration = _cursor.getString(_cursorIndexOfDuration);
                }
                if (_cursor.isNull(_cursorIndexOfReserve1)) {
                    _result.reserve1 = null;
                } else {
                    _result.reserve1 = _cursor.getString(_cursorIndexOfReserve1);
                }
                if (_cursor.isNull(_cursorIndexOfReserve2)) {
                    _result.reserve2 = null;
                } else {
                    _result.reserve2 = _cursor.getString(_cursorIndexOfReserve2);
                }
                if (_cursor.isNull(_cursorIndexOfReserve3)) {
                    _result.reserve3 = null;
                } else {
                    _result.reserve3 = _cursor.getString(_cursorIndexOfReserve3);
                }
                if (_cursor.isNull(_cursorIndexOfReserve4)) {
                    _result.reserve4 = null;
                } else {
                    _result.reserve4 = _cursor.getString(_cursorIndexOfReserve4);
                }
                if (_cursor.isNull(_cursorIndexOfReserve5)) {
                    _result.reserve5 = null;
                } else {
                    _result.reserve5 = _cursor.getString(_cursorIndexOfReserve5);
                }
                if (_cursor.isNull(_cursorIndexOfReserve6)) {
                    _result.reserve6 = null;
                } else {
                    _result.reserve6 = _cursor.getString(_cursorIndexOfReserve6);
                }
                if (_cursor.isNull(_cursorIndexOfReserve7)) {
                    _result.reserve7 = null;
                } else {
                    _result.reserve7 = _cursor.getString(_cursorIndexOfReserve7);
                }
                if (_cursor.isNull(_cursorIndexOfReserve8)) {
                    _result.reserve8 = null;
                } else {
                    _result.reserve8 = _cursor.getString(_cursorIndexOfReserve8);
                }
                if (_cursor.isNull(_cursorIndexOfReserve9)) {
                    _result.reserve9 = null;
                } else {
                    _result.reserve9 = _cursor.getString(_cursorIndexOfReserve9);
                }
                if (_cursor.isNull(_cursorIndexOfReserve10)) {
                    _result.reserve10 = null;
                } else {
                    _result.reserve10 = _cursor.getString(_cursorIndexOfReserve10);
                }
                if (_cursor.isNull(_cursorIndexOfReserve11)) {
                    _result.reserve11 = null;
                } else {
                    _result.reserve11 = _cursor.getString(_cursorIndexOfReserve11);
                }
                if (_cursor.isNull(_cursorIndexOfReserve12)) {
                    _result.reserve12 = null;
                } else {
                    _result.reserve12 = _cursor.getString(_cursorIndexOfReserve12);
                }
                if (_cursor.isNull(_cursorIndexOfReserve13)) {
                    _result.reserve13 = null;
                } else {
                    _result.reserve13 = _cursor.getString(_cursorIndexOfReserve13);
                }
                if (_cursor.isNull(_cursorIndexOfReserve14)) {
                    _result.reserve14 = null;
                } else {
                    _result.reserve14 = _cursor.getString(_cursorIndexOfReserve14);
                }
                if (_cursor.isNull(_cursorIndexOfReserve15)) {
                    _result.reserve15 = null;
                } else {
                    _result.reserve15 = _cursor.getString(_cursorIndexOfReserve15);
                }
                if (_cursor.isNull(_cursorIndexOfReserve16)) {
                    _result.reserve16 = null;
                } else {
                    _result.reserve16 = _cursor.getString(_cursorIndexOfReserve16);
                }
                if (_cursor.isNull(_cursorIndexOfReserve17)) {
                    _result.reserve17 = null;
                } else {
                    _result.reserve17 = _cursor.getString(_cursorIndexOfReserve17);
                }
            } else {
                // No row matched, so callers receive null and must check for it.
                _result = null;
            }
            return _result;
        } finally {
            // Runs on a found row, on a null result and on an exception; the cursor closes before
            // the query goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(ClockInModel inModel) {
        // Checked before the transaction opens, as in insert(), so a rejected call leaves nothing
        // to end.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A failure here skips setTransactionSuccessful() but still reaches endTransaction() in the finally block.
            __updateAdapterOfClockInModel.handle(inModel);
            // Also reached when no row matched, because handle() returns normally in that case, so
            // an update that changed nothing still commits.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ClockInModel> getAll() {
        // Rows come back with the highest id first, so the list is in descending id order.
        final String _sql = "SELECT * FROM ClockInModel order by id desc";
        // Acquired with zero arguments because the SQL has no placeholders, so nothing is bound
        // before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
            final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
            final int _cursorIndexOfReserve3 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve3");
            final int _cursorIndexOfReserve4 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve4");
            final int _cursorIndexOfReserve5 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve5");
            final int _cursorIndexOfReserve6 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve6");
            final int _cursorIndexOfReserve7 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve7");
            final int _cursorIndexOfReserve8 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve8");
            final int _cursorIndexOfReserve9 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve9");
            final int _cursorIndexOfReserve10 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve10");
            final int _cursorIndexOfReserve11 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve11");
            final int _cursorIndexOfReserve12 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve12");
            final int _cursorIndexOfReserve13 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve13");
            final int _cursorIndexOfReserve14 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve14");
            final int _cursorIndexOfReserve15 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve15");
            final int _cursorIndexOfReserve16 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve16");
            final int _cursorIndexOfReserve17 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve17");
            // Sized from getCount() so the list holds every row without growing; an empty table
            // gives an empty list, never null.
            final List<ClockInModel> _result = new ArrayList<ClockInModel>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext() visits each row exactly
            // once, from highest id to lowest.
            while (_cursor.moveToNext()) {
                final ClockInModel _item;
                _item = new ClockInModel();
                // Each row gets a fresh ClockInModel filled with the same column-to-field mapping
                // that findById uses.
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _item.duration = null;
                } else {
                    _item.duration = _cursor.getString(_cursorIndexOfDuration);
                }
                if (_cursor.isNull(_cursorIndexOfReserve1)) {
                    _item.reserve1 = null;
                } else {
                    _item.reserve1 = _cursor.getString(_cursorIndexOfReserve1);
                }
                if (_cursor.isNull(_cursorIndexOfReserve2)) {
                    _item.reserve2 = null;
                } else {
                    _item.reserve2 = _cursor.getString(_cursorIndexOfReserve2);
                }
                if (_cursor.isNull(_cursorIndexOfReserve3)) {
                    _item.reserve3 = null;
                } else {
                    _item.reserve3 = _cursor.getString(_cursorIndexOfReserve3);
                }
                if (_cursor.isNull(_cursorIndexOfReserve4)) {
                    _item.reserve4 = null;
                } else {
                    _item.reserve4 = _cursor.getString(_cursorIndexOfReserve4);
                }
                if (_cursor.isNull(_cursorIndexOfReserve5)) {
                    _item.reserve5 = null;
                } else {
                    _item.reserve5 = _cursor.getString(_cursorIndexOfReserve5);
                }
                if (_cursor.isNull(_cursorIndexOfReserve6)) {
                    _item.reserve6 = null;
                } else {
                    _item.reserve6 = _cursor.getString(_cursorIndexOfReserve6);
                }
                if (_cursor.isNull(_cursorIndexOfReserve7)) {
                    _item.reserve7 = null;
                } else {
                    _item.reserve7 = _cursor.getString(_cursorIndexOfReserve7);
                }
                if (_cursor.isNull(_cursorIndexOfReserve8)) {
                    _item.reserve8 = null;
                } else {
                    _item.reserve8 = _cursor.getString(_cursorIndexOfReserve8);
                }
                if (_cursor.isNull(_cursorIndexOfReserve9)) {
                    _item.reserve9 = null;
                } else {
                    _item.reserve9 = _cursor.getString(_cursorIndexOfReserve9);
                }
                if (_cursor.isNull(_cursorIndexOfReserve10)) {
                    _item.reserve10 = null;
                } else {
                    _item.reserve10 = _cursor.getString(_cursorIndexOfReserve10);
                }
                if (_cursor.isNull(_cursorIndexOfReserve11)) {
                    _item.reserve11 = null;
                } else {
                    _item.reserve11 = _cursor.getString(_cursorIndexOfReserve11);
                }
                if (_cursor.isNull(_cursorIndexOfReserve12)) {
                    _item.reserve12 = null;
                } else {
                    _item.reserve12 = _cursor.getString(_cursorIndexOfReserve12);
                }
                if (_cursor.isNull(_cursorIndexOfReserve13)) {
                    _item.reserve13 = null;
                } else {
                    _item.reserve13 = _cursor.getString(_cursorIndexOfReserve13);
                }
                if (_cursor.isNull(_cursorIndexOfReserve14)) {
                    _item.reserve14 = null;
                } else {
                    _item.reserve14 = _cursor.getString(_cursorIndexOfReserve14);
                }
                if (_cursor.isNull(_cursorIndexOfReserve15)) {
                    _item.reserve15 = null;
                } else {
                    _item.reserve15 = _cursor.getString(_cursorIndexOfReserve15);
                }
                if (_cursor.isNull(_cursorIndexOfReserve16)) {
                    _item.reserve16 = null;
                } else {
                    _item.reserve16 = _cursor.getString(_cursorIndexOfReserve16);
                }
                if (_cursor.isNull(_cursorIndexOfReserve17)) {
                    _item.reserve17 = null;
                } else {
                    _item.reserve17 = _cursor.getString(_cursorIndexOfReserve17);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed on every exit, including when a column lookup throws before the loop starts.
            _cursor.close();
            _statement.release();
        }
    }
}
