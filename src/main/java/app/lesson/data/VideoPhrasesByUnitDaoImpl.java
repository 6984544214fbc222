/*
 * Fetches the video phrase rows of one unit from the VideoPhrasesModel table through the
 * RoomDatabase given to the constructor. getVideoPhrasesByUnit binds the unit name into a pooled
 * statement and runs it. It reads each row's ten columns into locals and builds the model through
 * its constructor, so the argument order is what ties each column to its field. The cursor is
 * closed and the statement released in a finally block.
 */
package app.lesson.data;

import android.database.Cursor;

import com.lanrazo.koreanphrases.model.VideoPhrasesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class VideoPhrasesByUnitDaoImpl implements VideoPhrasesByUnitDao {
  /**
   * Database the lookup runs against; fixed at construction.
   */
  public final RoomDatabase __db;

  public VideoPhrasesByUnitDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Reports no type converters, since every column is read as int or String.
   */
  public static <T> List<T> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<VideoPhrasesModel> getVideoPhrasesByUnit(final String UnitName) {
    // Column names here are written in PascalCase, such as UnitName, and must match the table
    // exactly; there is no ORDER BY.
    final String _sql = "SELECT * FROM VideoPhrasesModel WHERE UnitName =?";
    // One bind slot for the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null unit name binds SQL NULL, which equals nothing, so the result is an empty list.
    if (UnitName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, UnitName);
    }
    // Fails if this blocking read is made while a suspending transaction holds the database on
    // another coroutine context.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is missing, so a renamed column fails before any row is
      // mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDetailVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailVoice");
      final int _cursorIndexOfDetailVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailVideo");
      final int _cursorIndexOfDetailImage = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailImage");
      final int _cursorIndexOfDetailKoreanText = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailKoreanText");
      final int _cursorIndexOfDetailTranslateText = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranslateText");
      final int _cursorIndexOfDetailTranscriptionText = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailTranscriptionText");
      final int _cursorIndexOfUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "UnitName");
      final int _cursorIndexOfDetailImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailImageUrl");
      final int _cursorIndexOfDetailVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "DetailVideoUrl");
      // Presized to the match count; no match yields an empty list.
      final List<VideoPhrasesModel> _result = new ArrayList<VideoPhrasesModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoPhrasesModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDetailVoice;
        // Each text column may be NULL and is then passed on as Java null.
        if (_cursor.isNull(_cursorIndexOfDetailVoice)) {
          _tmpDetailVoice = null;
        } else {
          _tmpDetailVoice = _cursor.getString(_cursorIndexOfDetailVoice);
        }
        final String _tmpDetailVideo;
        if (_cursor.isNull(_cursorIndexOfDetailVideo)) {
          _tmpDetailVideo = null;
        } else {
          _tmpDetailVideo = _cursor.getString(_cursorIndexOfDetailVideo);
        }
        final String _tmpDetailImage;
        if (_cursor.isNull(_cursorIndexOfDetailImage)) {
          _tmpDetailImage = null;
        } else {
          _tmpDetailImage = _cursor.getString(_cursorIndexOfDetailImage);
        }
        final String _tmpDetailKoreanText;
        if (_cursor.isNull(_cursorIndexOfDetailKoreanText)) {
          _tmpDetailKoreanText = null;
        } else {
          _tmpDetailKoreanText = _cursor.getString(_cursorIndexOfDetailKoreanText);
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
        final String _tmpDetailImageUrl;
        if (_cursor.isNull(_cursorIndexOfDetailImageUrl)) {
          _tmpDetailImageUrl = null;
        } else {
          _tmpDetailImageUrl = _cursor.getString(_cursorIndexOfDetailImageUrl);
        }
        final String _tmpDetailVideoUrl;
        if (_cursor.isNull(_cursorIndexOfDetailVideoUrl)) {
          _tmpDetailVideoUrl = null;
        } else {
          _tmpDetailVideoUrl = _cursor.getString(_cursorIndexOfDetailVideoUrl);
        }
        // Ten positional arguments, nine of them String, so swapping two compiles but misplaces
        // values; the order must follow the constructor's parameter list.
        _item = new VideoPhrasesModel(_tmpId,_tmpDetailVoice,_tmpDetailVideo,_tmpDetailImage,_tmpDetailKoreanText,_tmpDetailTranslateText,_tmpDetailTranscriptionText,_tmpUnitName,_tmpDetailImageUrl,_tmpDetailVideoUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on any exception, closing the cursor and returning the pooled
      // statement.
      _cursor.close();
      _statement.release();
    }
  }
}
