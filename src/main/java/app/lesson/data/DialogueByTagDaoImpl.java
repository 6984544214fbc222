/*
 * Looks up the dialogue lines that share one dialogue tag, reading them from the
 * LessonDialogueModel table through the RoomDatabase passed to the constructor. getDialoguesByTag
 * binds the tag into a pooled one-parameter statement and runs it. It resolves the eleven column
 * indexes by name and maps each row onto a new model by assigning its public fields. The tag is
 * the lesson_dialog_tag value that CatalogueDaoImpl reads for each catalogue row. The cursor is
 * closed and the statement released in a finally block.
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

public final class DialogueByTagDaoImpl implements DialogueByTagDao {
  /**
   * Database every lookup here runs against; fixed at construction.
   */
  public final RoomDatabase __db;

  public DialogueByTagDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Reports no type converters, since every column is read as int or String.
   */
  public static <T> List<T> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<LessonDialogueModel> getDialoguesByTag(final String lessonDialogTag) {
    // The single placeholder takes the tag bound below; there is no ORDER BY, so lines are not
    // sorted by dialog_order here.
    final String _sql = "SELECT * FROM LessonDialogueModel WHERE lesson_dialog_tag =?";
    // One bind slot is reserved, matching the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    // A null tag is bound as SQL NULL; since NULL = NULL is never true in SQL, this yields an
    // empty list rather than the rows whose tag is missing.
    if (lessonDialogTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lessonDialogTag);
    }
    // Fails if this blocking read is made while a suspending transaction holds the database on
    // another coroutine context.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is absent, so a schema change fails before any row is
      // read.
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
      // Presized to the match count; a tag with no matches gives an empty list.
      final List<LessonDialogueModel> _result = new ArrayList<LessonDialogueModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LessonDialogueModel _item;
        _item = new LessonDialogueModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpOriginalText;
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
        // Start and end times are kept as the stored text; nothing here parses them into numbers.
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
        // dialog_order is read as text too, so a caller sorting on it compares strings, where "10"
        // sorts before "2".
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
      // Runs on success and on any exception, so the cursor is closed and the pooled statement
      // returned.
      _cursor.close();
      _statement.release();
    }
  }
}
