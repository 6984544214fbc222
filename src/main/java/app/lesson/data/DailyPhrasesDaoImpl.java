/*
 * Reads DailyPhrasesModel rows by unit name from a Room database. findByUnitName binds the name
 * into a pooled query and runs it, then looks up the eight column indexes once. It turns each
 * cursor row into a model through the eight-argument constructor, and the cursor and query are
 * released in a finally block whatever happens.
 */
package app.lesson.data;

import android.database.Cursor;

import com.lanrazo.koreanphrases.model.DailyPhrasesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class DailyPhrasesDaoImpl implements DailyPhrasesDao {
    /**
     * The database the query runs against; the class holds no other state.
     */
    public final RoomDatabase __db;

    public DailyPhrasesDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * Empty because every column maps straight to an int or a String, so no type converter is
     * involved.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<DailyPhrasesModel> findByUnitName(String value) {
        // Uses = rather than LIKE, so % or _ inside the given name has no special meaning and is
        // matched literally.
        final String _sql = "SELECT * FROM DailyPhrasesModel WHERE UnitName =?";
        // Pooled query sized for the single placeholder in _sql; it is returned to the pool in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name takes its own branch, so bindString() is only called with a non-null string.
        if (value == null) {
            // In SQL, UnitName = NULL is never true, so a null name yields an empty list rather
            // than the rows whose UnitName is NULL.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, value);
        }
        // Fails fast when called from inside a suspending transaction, before the query runs.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each index is resolved once by name before the loop; a missing column makes
            // getColumnIndexOrThrow throw instead of returning bad data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDetailImage = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailImage");
            final int _cursorIndexOfDetailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailVideo");
            final int _cursorIndexOfDetailVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailVoice");
            final int _cursorIndexOfDetailOriginalText = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailOriginalText");
            final int _cursorIndexOfDetailTranslateText = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranslateText");
            final int _cursorIndexOfDetailTranscriptionText = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionText");
            final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "UnitName");
            // Pre-sized from the row count, so an unmatched name returns an empty list, never
            // null.
            final List<DailyPhrasesModel> _result = new ArrayList<DailyPhrasesModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DailyPhrasesModel _item;
                final int _tmpId;
                // Read with getInt, unlike the long ids of ClockInModel.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDetailImage;
                if (_cursor.isNull(_cursorIndexOfDetailImage)) {
                    _tmpDetailImage = null;
                } else {
                    _tmpDetailImage = _cursor.getString(_cursorIndexOfDetailImage);
                }
                final String _tmpDetailVideo;
                if (_cursor.isNull(_cursorIndexOfDetailVideo)) {
                    _tmpDetailVideo = null;
                } else {
                    _tmpDetailVideo = _cursor.getString(_cursorIndexOfDetailVideo);
                }
                final String _tmpDetailVoice;
                if (_cursor.isNull(_cursorIndexOfDetailVoice)) {
                    _tmpDetailVoice = null;
                } else {
                    _tmpDetailVoice = _cursor.getString(_cursorIndexOfDetailVoice);
                }
                final String _tmpDetailOriginalText;
                if (_cursor.isNull(_cursorIndexOfDetailOriginalText)) {
                    _tmpDetailOriginalText = null;
                } else {
                    _tmpDetailOriginalText = _cursor.getString(_cursorIndexOfDetailOriginalText);
                }
                final String _tmpDetailTranslateText;
                if (_cursor.isNull(_cursorIndexOfDetailTranslateText)) {
                    _tmpDetailTranslateText = null;
                } else {
                    _tmpDetailTranslateText = _cursor.getString(_cursorIndexOfDetailTranslateText);
                }
                final String _tmpDetailTranscriptionText;
                if (_cursor.isNull(_cursorIndexOfDetailTranscriptionText)) {
                    _tmpDetailTranscriptionText = null;
                } else {
                    _tmpDetailTranscriptionText = _cursor.getString(_cursorIndexOfDetailTranscriptionText);
                }
                final String _tmpUnitName;
                if (_cursor.isNull(_cursorIndexOfUnitName)) {
                    _tmpUnitName = null;
                } else {
                    _tmpUnitName = _cursor.getString(_cursorIndexOfUnitName);
                }
                // Arguments are positional and must follow the constructor's parameter order.
                // Swapping two String columns here would still compile but would silently exchange
                // the fields.
                _item = new DailyPhrasesModel(_tmpId,_tmpDetailImage,_tmpDetailVideo,_tmpDetailVoice,_tmpDetailOriginalText,_tmpDetailTranslateText,_tmpDetailTranscriptionText,_tmpUnitName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on normal return and on exceptions; the cursor is closed before the query is
            // released back to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
