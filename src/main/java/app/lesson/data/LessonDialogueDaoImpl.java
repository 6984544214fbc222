/*
 * Loads every row of the LessonDialogueModel table, across all dialogue tags, through the
 * RoomDatabase given to the constructor. getDialogues runs an unfiltered pooled query, resolves
 * eleven column indexes by name and fills a new model's public fields from each row. The
 * column-to-field mapping is the same one DialogueByTagDaoImpl uses, so the two readers stay alike
 * only while a column change is made in both. Cursor and statement are freed in a finally block.
 */
package app.lesson.data;

import android.database.Cursor;

import com.lanrazo.koreanphrases.model.LessonDialogueModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LessonDialogueDaoImpl implements LessonDialogueDao {
  /**
   * Database the query runs against; fixed at construction.
   */
  public final RoomDatabase __db;

  public LessonDialogueDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Reports no type converters, since every column is read as int or String.
   */
  public static <T> List<T> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<LessonDialogueModel> getDialogues() {
    // No WHERE or ORDER BY: all dialogue lines of all lessons come back, in whatever order SQLite
    // yields.
    final String _sql = "SELECT * FROM LessonDialogueModel";
    // Zero bind parameters; the statement is pooled and released after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails if this blocking read is made while a suspending transaction holds the database on
    // another coroutine context.
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is missing, so a schema change fails before mapping
      // starts.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOriginalText = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_original_text");
      final int _cursorIndexOfTranslateText = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_translate_text");
      final int _cursorIndexOfTransliterateText = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_transliterate_text");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_end_time");
      final int _cursorIndexOfRoleFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "role_flag");
      final int _cursorIndexOfDialogOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_order");
      final int _cursorIndexOfDialogTag = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_dialog_tag");
      final int _cursorIndexOfDialogOriginalWord = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_original_word");
      final int _cursorIndexOfDialogOriginalSbj = CursorUtil.getColumnIndexOrThrow(_cursor, "dialog_original_sbj");
      // Presized to the row count; an empty table gives an empty list.
      final List<LessonDialogueModel> _result = new ArrayList<LessonDialogueModel>(_cursor.getCount());
      // The cursor starts before the first row; the loop ends when moveToNext finds no more.
      while (_cursor.moveToNext()) {
        final LessonDialogueModel _item;
        _item = new LessonDialogueModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpOriginalText;
        // An SQL NULL in any text column becomes a Java null field.
        if (_cursor.isNull(_cursorIndexOfOriginalText)) {
          _tmpOriginalText = null;
        } else {
          _tmpOriginalText = _cursor.getString(_cursorIndexOfOriginalText);
        }
        _item.originalText = _tmpOriginalText;
        final String _tmpTranslateText;
        if (_cursor.isNull(_cursorIndexOfTranslateText)) {
          _tmpTranslateText = null;
        } else {
          _tmpTranslateText = _cursor.getString(_cursorIndexOfTranslateText);
        }
        _item.translateText = _tmpTranslateText;
        final String _tmpTransliterateText;
        if (_cursor.isNull(_cursorIndexOfTransliterateText)) {
          _tmpTransliterateText = null;
        } else {
          _tmpTransliterateText = _cursor.getString(_cursorIndexOfTransliterateText);
        }
        _item.transliterateText = _tmpTransliterateText;
        // Times and dialog_order are kept as the stored text, so "10" sorts before "2" if a caller
        // compares them as strings.
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        _item.startTime = _tmpStartTime;
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        _item.endTime = _tmpEndTime;
        final String _tmpRoleFlag;
        if (_cursor.isNull(_cursorIndexOfRoleFlag)) {
          _tmpRoleFlag = null;
        } else {
          _tmpRoleFlag = _cursor.getString(_cursorIndexOfRoleFlag);
        }
        _item.roleFlag = _tmpRoleFlag;
        final String _tmpDialogOrder;
        if (_cursor.isNull(_cursorIndexOfDialogOrder)) {
          _tmpDialogOrder = null;
        } else {
          _tmpDialogOrder = _cursor.getString(_cursorIndexOfDialogOrder);
        }
        _item.dialogOrder = _tmpDialogOrder;
        final String _tmpDialogTag;
        if (_cursor.isNull(_cursorIndexOfDialogTag)) {
          _tmpDialogTag = null;
        } else {
          _tmpDialogTag = _cursor.getString(_cursorIndexOfDialogTag);
        }
        _item.dialogTag = _tmpDialogTag;
        final String _tmpDialogOriginalWord;
        if (_cursor.isNull(_cursorIndexOfDialogOriginalWord)) {
          _tmpDialogOriginalWord = null;
        } else {
          _tmpDialogOriginalWord = _cursor.getString(_cursorIndexOfDialogOriginalWord);
        }
        _item.dialogOriginalWord = _tmpDialogOriginalWord;
        final String _tmpDialogOriginalSbj;
        if (_cursor.isNull(_cursorIndexOfDialogOriginalSbj)) {
          _tmpDialogOriginalSbj = null;
        } else {
          _tmpDialogOriginalSbj = _cursor.getString(_cursorIndexOfDialogOriginalSbj);
        }
        _item.dialogOriginalSbj = _tmpDialogOriginalSbj;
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
