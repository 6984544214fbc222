/*
 * Fetches the vocabulary rows that share one words tag from the LessonWordsModel table through the
 * RoomDatabase given to the constructor. getWordsByTag binds the tag into a pooled statement,
 * resolves eight column indexes by name and builds a model per row. The id is assigned to a field,
 * while every text value goes through a setter. The tag matches the lesson_words_tag value
 * CatalogueDaoImpl reads, and the cursor and statement are freed in a finally block.
 */
package app.lesson.data;

import android.database.Cursor;

import com.lanrazo.koreanphrases.model.LessonWordsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class WordsByTagDaoImpl implements WordsByTagDao {
  /**
   * Database the lookup runs against; fixed at construction.
   */
  public final RoomDatabase __db;

  public WordsByTagDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Reports no type converters, since every column is read as int or String.
   */
  public static <T> List<T> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<LessonWordsModel> getWordsByTag(final String wordsTag) {
    // There is no ORDER BY, so rows are not sorted by word_order in the query.
    final String _sql = "SELECT * FROM LessonWordsModel WHERE lesson_words_tag =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tag binds SQL NULL, and a comparison with NULL is never true, so the result is an
    // empty list.
    if (wordsTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, wordsTag);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is missing, so a schema change fails before mapping
      // starts.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWordsTag = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_words_tag");
      final int _cursorIndexOfOriginalText = CursorUtil.getColumnIndexOrThrow(_cursor, "word_original_text");
      final int _cursorIndexOfTranslateText = CursorUtil.getColumnIndexOrThrow(_cursor, "word_translate_text");
      final int _cursorIndexOfTransliterateText = CursorUtil.getColumnIndexOrThrow(_cursor, "word_transliterate_text");
      final int _cursorIndexOfWordOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "word_order");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "word_start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "word_end_time");
      // Presized to the match count; no match yields an empty list, never null.
      final List<LessonWordsModel> _result = new ArrayList<LessonWordsModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LessonWordsModel _item;
        _item = new LessonWordsModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // Only the id is written straight to a field; the text values below are set through setter
        // methods, so those methods run once per row.
        _item.id = _tmpId;
        final String _tmpWordsTag;
        if (_cursor.isNull(_cursorIndexOfWordsTag)) {
          _tmpWordsTag = null;
        } else {
          _tmpWordsTag = _cursor.getString(_cursorIndexOfWordsTag);
        }
        _item.setWordsTag(_tmpWordsTag);
        final String _tmpOriginalText;
        if (_cursor.isNull(_cursorIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = _cursor.getString(_cursorIndexOfOriginalText);
        }
        _item.setOriginalText(_tmpOriginalText);
        final String _tmpTranslateText;
        if (_cursor.isNull(_cursorIndexOfTranslateText)) {
          _tmpTranslateText = null;
        } else {
          _tmpTranslateText = _cursor.getString(_cursorIndexOfTranslateText);
        }
        _item.setTranslateText(_tmpTranslateText);
        final String _tmpTransliterateText;
        if (_cursor.isNull(_cursorIndexOfTransliterateText)) {
          _tmpTransliterateText = null;
        } else {
          _tmpTransliterateText = _cursor.getString(_cursorIndexOfTransliterateText);
        }
        _item.setTransliterateText(_tmpTransliterateText);
        // word_order and the times are read as text, so a caller comparing them as strings sees
        // "10" before "2".
        final String _tmpWordOrder;
        if (_cursor.isNull(_cursorIndexOfWordOrder)) {
          _tmpWordOrder = null;
        } else {
          _tmpWordOrder = _cursor.getString(_cursorIndexOfWordOrder);
        }
        _item.setWordOrder(_tmpWordOrder);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        _item.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        _item.setEndTime(_tmpEndTime);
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
