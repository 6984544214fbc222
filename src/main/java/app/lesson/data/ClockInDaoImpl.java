package app.lesson.data;

import android.database.Cursor;

import com.lanrazo.koreanphrases.model.ClockInModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import u0.c0_2;
import u0.o_2;
import u0.p_2;
import u0.w_2;
import u0.z_2;
import w0.b_2;
import w0.c_2;
import y0.k_2;

/**
 * Data access for ClockInModel rows: an id, a duration and seventeen reserve columns, all read
 * back as strings except id.
 */
public final class ClockInDaoImpl implements ClockInDao {
    public final w_2 __db;

    /**
     * Used by update(), not insert(); it issues the INSERT statement.
     */
    public final p_2<ClockInModel> __insertionAdapterOfClockInModel;

    /**
     * Used by insert(), not update(); it issues the UPDATE statement.
     */
    public final o_2<ClockInModel> __updateAdapterOfClockInModel;

    /**
     * Kept for reuse; deleteAll hands it back with f() after every run.
     */
    public final c0_2 __preparedStmtOfDeleteAll;

    public ClockInDaoImpl(w_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfClockInModel = new p_2<ClockInModel>(__db) {
            @Override
            public String d() {
                // Nineteen columns and nineteen placeholders. A new column needs one more of each
                // plus a matching bind below. OR ABORT makes a duplicate id fail the statement
                // instead of replacing the row.
                return "INSERT OR ABORT INTO `ClockInModel` (`id`,`duration`,`reserve1`,`reserve2`,`reserve3`,`reserve4`,`reserve5`,`reserve6`,`reserve7`,`reserve8`,`reserve9`,`reserve10`,`reserve11`,`reserve12`,`reserve13`,`reserve14`,`reserve15`,`reserve16`,`reserve17`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(k_2 statement, ClockInModel value) {
                // Positions follow the column list: 1 is id, 2 is duration, and reserveN sits at
                // N+2, so reserve17 is 19.
                statement.G(1, value.id);
                // Each nullable field takes a separate branch when null, so n() is only ever
                // called with a non-null string.
                if (value.duration == null) {
                    statement.t(2);
                } else {
                    statement.n(2, value.duration);
                }
                if (value.reserve1 == null) {
                    statement.t(3);
                } else {
                    statement.n(3, value.reserve1);
                }
                if (value.reserve2 == null) {
                    statement.t(4);
                } else {
                    statement.n(4, value.reserve2);
                }
                if (value.reserve3 == null) {
                    statement.t(5);
                } else {
                    statement.n(5, value.reserve3);
                }
                if (value.reserve4 == null) {
                    statement.t(6);
                } else {
                    statement.n(6, value.reserve4);
                }
                if (value.reserve5 == null) {
                    statement.t(7);
                } else {
                    statement.n(7, value.reserve5);
                }
                if (value.reserve6 == null) {
                    statement.t(8);
                } else {
                    statement.n(8, value.reserve6);
                }
                if (value.reserve7 == null) {
                    statement.t(9);
                } else {
                    statement.n(9, value.reserve7);
                }
                if (value.reserve8 == null) {
                    statement.t(10);
                } else {
                    statement.n(10, value.reserve8);
                }
                if (value.reserve9 == null) {
                    statement.t(11);
                } else {
                    statement.n(11, value.reserve9);
                }
                if (value.reserve10 == null) {
                    statement.t(12);
                } else {
                    statement.n(12, value.reserve10);
                }
                if (value.reserve11 == null) {
                    statement.t(13);
                } else {
                    statement.n(13, value.reserve11);
                }
                if (value.reserve12 == null) {
                    statement.t(14);
                } else {
                    statement.n(14, value.reserve12);
                }
                if (value.reserve13 == null) {
                    statement.t(15);
                } else {
                    statement.n(15, value.reserve13);
                }
                if (value.reserve14 == null) {
                    statement.t(16);
                } else {
                    statement.n(16, value.reserve14);
                }
                if (value.reserve15 == null) {
                    statement.t(17);
                } else {
                    statement.n(17, value.reserve15);
                }
                if (value.reserve16 == null) {
                    statement.t(18);
                } else {
                    statement.n(18, value.reserve16);
                }
                if (value.reserve17 == null) {
                    statement.t(19);
                } else {
                    statement.n(19, value.reserve17);
                }
            }
        };
        // Used by insert(). Unlike the insertion adapter, it binds id a second time for the WHERE
        // clause.
        this.__updateAdapterOfClockInModel = new o_2<ClockInModel>(__db) {
            @Override
            public String d() {
                // id appears in both SET and WHERE, giving twenty placeholders. An id with no
                // stored row updates nothing and raises no error.
                return "UPDATE OR ABORT `ClockInModel` SET `id` = ?,`duration` = ?,`reserve1` = ?,`reserve2` = ?,`reserve3` = ?,`reserve4` = ?,`reserve5` = ?,`reserve6` = ?,`reserve7` = ?,`reserve8` = ?,`reserve9` = ?,`reserve10` = ?,`reserve11` = ?,`reserve12` = ?,`reserve13` = ?,`reserve14` = ?,`reserve15` = ?,`reserve16` = ?,`reserve17` = ? WHERE `id` = ?";
            }

            @Override
            public void g(k_2 statement, ClockInModel value) {
                statement.G(1, value.id);
                if (value.duration == null) {
                    statement.t(2);
                } else {
                    statement.n(2, value.duration);
                }
                if (value.reserve1 == null) {
                    statement.t(3);
                } else {
                    statement.n(3, value.reserve1);
                }
                if (value.reserve2 == null) {
                    statement.t(4);
                } else {
                    statement.n(4, value.reserve2);
                }
                if (value.reserve3 == null) {
                    statement.t(5);
                } else {
                    statement.n(5, value.reserve3);
                }
                if (value.reserve4 == null) {
                    statement.t(6);
                } else {
                    statement.n(6, value.reserve4);
                }
                if (value.reserve5 == null) {
                    statement.t(7);
                } else {
                    statement.n(7, value.reserve5);
                }
                if (value.reserve6 == null) {
                    statement.t(8);
                } else {
                    statement.n(8, value.reserve6);
                }
                if (value.reserve7 == null) {
                    statement.t(9);
                } else {
                    statement.n(9, value.reserve7);
                }
                if (value.reserve8 == null) {
                    statement.t(10);
                } else {
                    statement.n(10, value.reserve8);
                }
                if (value.reserve9 == null) {
                    statement.t(11);
                } else {
                    statement.n(11, value.reserve9);
                }
                if (value.reserve10 == null) {
                    statement.t(12);
                } else {
                    statement.n(12, value.reserve10);
                }
                if (value.reserve11 == null) {
                    statement.t(13);
                } else {
                    statement.n(13, value.reserve11);
                }
                if (value.reserve12 == null) {
                    statement.t(14);
                } else {
                    statement.n(14, value.reserve12);
                }
                if (value.reserve13 == null) {
                    statement.t(15);
                } else {
                    statement.n(15, value.reserve13);
                }
                if (value.reserve14 == null) {
                    statement.t(16);
                } else {
                    statement.n(16, value.reserve14);
                }
                if (value.reserve15 == null) {
                    statement.t(17);
                } else {
                    statement.n(17, value.reserve15);
                }
                if (value.reserve16 == null) {
                    statement.t(18);
                } else {
                    statement.n(18, value.reserve16);
                }
                if (value.reserve17 == null) {
                    statement.t(19);
                } else {
                    statement.n(19, value.reserve17);
                }
                // Binds the WHERE id. Position 1 receives the same id, so the matched row keeps
                // its key.
                statement.G(20, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new c0_2(__db) {
            @Override
            public String d() {
                // LIKE compares the id as text, so only a row whose id is 0 survives; every other
                // row is deleted.
                return "DELETE  FROM ClockInModel where id not like 0";
            }
        };
    }

    /**
     * Returns the shared immutable empty list; adding to it throws UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        __db.d();
        // The statement is taken before e() and handed back in the finally block whatever happens.
        final k_2 stmt = __preparedStmtOfDeleteAll.a();
        // Called outside the try, so i() in finally only runs once e() has returned.
        __db.e();
        try {
            stmt.p();
            // Reached only when p() completes without throwing; on an exception the finally block
            // still runs i().
            __db.A();
        } finally {
            __db.i();
            // Returned after i(), so the same statement serves the next deleteAll.
            __preparedStmtOfDeleteAll.f(stmt);
        }
    }

    @Override
    public void insert(ClockInModel... models) {
        __db.d();
        __db.e();
        try {
            // All models in the varargs array go through one h() call between e() and i(). If it
            // throws, A() is skipped but i() still runs.
            __updateAdapterOfClockInModel.h(models);
            __db.A();
        } finally {
            __db.i();
        }
    }

    @Override
    public ClockInModel findById(long seId) {
        // LIKE with a bound number and no wildcard characters matches only an id whose text is
        // that number, so it behaves as equality.
        final String _sql = "SELECT * FROM ClockInModel WHERE id LIKE?";
        final z_2 _statement = z_2.S(_sql, 1);
        int _argIndex = 1;
        _statement.G(_argIndex, seId);
        __db.d();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the row is read.
            final int _cursorIndexOfId = b_2.e(_cursor, "id");
            final int _cursorIndexOfDuration = b_2.e(_cursor, "duration");
            final int _cursorIndexOfReserve1 = b_2.e(_cursor, "reserve1");
            final int _cursorIndexOfReserve2 = b_2.e(_cursor, "reserve2");
            final int _cursorIndexOfReserve3 = b_2.e(_cursor, "reserve3");
            final int _cursorIndexOfReserve4 = b_2.e(_cursor, "reserve4");
            final int _cursorIndexOfReserve5 = b_2.e(_cursor, "reserve5");
            final int _cursorIndexOfReserve6 = b_2.e(_cursor, "reserve6");
            final int _cursorIndexOfReserve7 = b_2.e(_cursor, "reserve7");
            final int _cursorIndexOfReserve8 = b_2.e(_cursor, "reserve8");
            final int _cursorIndexOfReserve9 = b_2.e(_cursor, "reserve9");
            final int _cursorIndexOfReserve10 = b_2.e(_cursor, "reserve10");
            final int _cursorIndexOfReserve11 = b_2.e(_cursor, "reserve11");
            final int _cursorIndexOfReserve12 = b_2.e(_cursor, "reserve12");
            final int _cursorIndexOfReserve13 = b_2.e(_cursor, "reserve13");
            final int _cursorIndexOfReserve14 = b_2.e(_cursor, "reserve14");
            final int _cursorIndexOfReserve15 = b_2.e(_cursor, "reserve15");
            final int _cursorIndexOfReserve16 = b_2.e(_cursor, "reserve16");
            final int _cursorIndexOfReserve17 = b_2.e(_cursor, "reserve17");
            final ClockInModel _result;
            // Only the first row is mapped. With no match the method returns null rather than
            // throwing.
            if (_cursor.moveToFirst()) {
                _result = new ClockInModel();
                // id has no null check; every other column maps SQL NULL to a null field.
                _result.id = _cursor.getLong(_cursorIndexOfId);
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
                _result = null;
            }
            return _result;
        } finally {
            // Cursor and statement are released even when mapping a row throws.
            _cursor.close();
            _statement.V();
        }
    }

    @Override
    public void update(ClockInModel inModel) {
        __db.d();
        __db.e();
        try {
            // A failure here skips A() but still reaches i() in the finally block.
            __insertionAdapterOfClockInModel.h(inModel);
            __db.A();
        } finally {
            __db.i();
        }
    }

    @Override
    public List<ClockInModel> getAll() {
        // Largest id first: stored ids 1, 5 and 3 come back as 5, 3, 1.
        final String _sql = "SELECT * FROM ClockInModel order by id desc";
        final z_2 _statement = z_2.S(_sql, 0);
        __db.d();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            // Resolved once per call, not once per row.
            final int _cursorIndexOfId = b_2.e(_cursor, "id");
            final int _cursorIndexOfDuration = b_2.e(_cursor, "duration");
            final int _cursorIndexOfReserve1 = b_2.e(_cursor, "reserve1");
            final int _cursorIndexOfReserve2 = b_2.e(_cursor, "reserve2");
            final int _cursorIndexOfReserve3 = b_2.e(_cursor, "reserve3");
            final int _cursorIndexOfReserve4 = b_2.e(_cursor, "reserve4");
            final int _cursorIndexOfReserve5 = b_2.e(_cursor, "reserve5");
            final int _cursorIndexOfReserve6 = b_2.e(_cursor, "reserve6");
            final int _cursorIndexOfReserve7 = b_2.e(_cursor, "reserve7");
            final int _cursorIndexOfReserve8 = b_2.e(_cursor, "reserve8");
            final int _cursorIndexOfReserve9 = b_2.e(_cursor, "reserve9");
            final int _cursorIndexOfReserve10 = b_2.e(_cursor, "reserve10");
            final int _cursorIndexOfReserve11 = b_2.e(_cursor, "reserve11");
            final int _cursorIndexOfReserve12 = b_2.e(_cursor, "reserve12");
            final int _cursorIndexOfReserve13 = b_2.e(_cursor, "reserve13");
            final int _cursorIndexOfReserve14 = b_2.e(_cursor, "reserve14");
            final int _cursorIndexOfReserve15 = b_2.e(_cursor, "reserve15");
            final int _cursorIndexOfReserve16 = b_2.e(_cursor, "reserve16");
            final int _cursorIndexOfReserve17 = b_2.e(_cursor, "reserve17");
            // Presized to the row count. An empty table yields an empty, modifiable list, never
            // null.
            final List<ClockInModel> _result = new ArrayList<ClockInModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ClockInModel _item;
                // Each row gets a fresh model, so no two list entries share an instance.
                _item = new ClockInModel();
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
            // The cursor is closed before the statement is released, on success and on failure
            // alike.
            _cursor.close();
            _statement.V();
        }
    }
}
