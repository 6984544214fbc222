/*
 * Reads the whole LessonsCatalogueModel table into a list of catalogue models through the
 * RoomDatabase handed to the constructor. getAll takes a pooled statement and runs it on that
 * database. It resolves every column index by name once, then walks the cursor row by row, copying
 * each column into a fresh model's public fields. Each row carries dialogue, words and grammar
 * tags whose column names match the filters used by DialogueByTagDaoImpl, WordsByTagDaoImpl and
 * GrammarByTagDaoImpl, so a catalogue entry supplies the keys for those lookups. Cursor and
 * statement are given back in a finally block.
 */
package app.lesson.data;

import android.database.Cursor;

import com.lanrazo.koreanphrases.model.LessonsCatalogueModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class CatalogueDaoImpl implements CatalogueDao {
  /**
   * Database every query of this class runs against; set once in the constructor and never
   * replaced.
   */
  public final RoomDatabase __db;

  public CatalogueDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Reports no type converters, since every column here is read with plain getInt or getString.
   */
  public static <T> List<T> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<LessonsCatalogueModel> getAll() {
    // No WHERE or ORDER BY clause, so every row comes back in whatever order SQLite yields.
    final String _sql = "SELECT * FROM LessonsCatalogueModel";
    // The second argument is the number of bind parameters, zero here; the statement comes from a
    // shared pool and has to be released after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails if this blocking read is made while a suspending transaction holds the database on
    // another coroutine context.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as is rather than an in-memory copy, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the named column is missing, so a schema change fails here before
      // any row is mapped; several column names differ from their field names, such as chapter
      // feeding chapterTitle and lesson_image_url feeding lessonImage.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChapterTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
      final int _cursorIndexOfLessonImage = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_image_url");
      final int _cursorIndexOfLessonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_title");
      final int _cursorIndexOfLessonGrammarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_grammar_title");
      final int _cursorIndexOfLessonDialogueAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_dialog_audio_url");
      final int _cursorIndexOfLessonWordsAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_words_audio_url");
      final int _cursorIndexOfLessonDialogTag = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_dialog_tag");
      final int _cursorIndexOfLessonExerciseTag = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_exercise_tag");
      final int _cursorIndexOfLessonWordsTag = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_words_tag");
      final int _cursorIndexOfLessonGrammarTag = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_grammar_tag");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<LessonsCatalogueModel> _result = new ArrayList<LessonsCatalogueModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and ends the loop once
      // rows run out.
      while (_cursor.moveToNext()) {
        final LessonsCatalogueModel _item;
        _item = new LessonsCatalogueModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpChapterTitle;
        // Every text column is treated as nullable: an SQL NULL becomes a Java null field rather
        // than a default string.
        if (_cursor.isNull(_cursorIndexOfChapterTitle)) {
          _tmpChapterTitle = null;
        } else {
          _tmpChapterTitle = _cursor.getString(_cursorIndexOfChapterTitle);
        }
        _item.chapterTitle = _tmpChapterTitle;
        final String _tmpLessonImage;
        if (_cursor.isNull(_cursorIndexOfLessonImage)) {
          _tmpLessonImage = null;
        } else {
          _tmpLessonImage = _cursor.getString(_cursorIndexOfLessonImage);
        }
        _item.lessonImage = _tmpLessonImage;
        final String _tmpLessonTitle;
        if (_cursor.isNull(_cursorIndexOfLessonTitle)) {
          _tmpLessonTitle = null;
        } else {
          _tmpLessonTitle = _cursor.getString(_cursorIndexOfLessonTitle);
        }
        _item.lessonTitle = _tmpLessonTitle;
        final String _tmpLessonGrammarTitle;
        if (_cursor.isNull(_cursorIndexOfLessonGrammarTitle)) {
          _tmpLessonGrammarTitle = null;
        } else {
          _tmpLessonGrammarTitle = _cursor.getString(_cursorIndexOfLessonGrammarTitle);
        }
        _item.lessonGrammarTitle = _tmpLessonGrammarTitle;
        final String _tmpLessonDialogueAudioUrl;
        if (_cursor.isNull(_cursorIndexOfLessonDialogueAudioUrl)) {
          _tmpLessonDialogueAudioUrl = null;
        } else {
          _tmpLessonDialogueAudioUrl = _cursor.getString(_cursorIndexOfLessonDialogueAudioUrl);
        }
        _item.lessonDialogueAudioUrl = _tmpLessonDialogueAudioUrl;
        final String _tmpLessonWordsAudioUrl;
        if (_cursor.isNull(_cursorIndexOfLessonWordsAudioUrl)) {
          _tmpLessonWordsAudioUrl = null;
        } else {
          _tmpLessonWordsAudioUrl = _cursor.getString(_cursorIndexOfLessonWordsAudioUrl);
        }
        _item.lessonWordsAudioUrl = _tmpLessonWordsAudioUrl;
        final String _tmpLessonDialogTag;
        if (_cursor.isNull(_cursorIndexOfLessonDialogTag)) {
          _tmpLessonDialogTag = null;
        } else {
          _tmpLessonDialogTag = _cursor.getString(_cursorIndexOfLessonDialogTag);
        }
        _item.lessonDialogTag = _tmpLessonDialogTag;
        final String _tmpLessonExerciseTag;
        if (_cursor.isNull(_cursorIndexOfLessonExerciseTag)) {
          _tmpLessonExerciseTag = null;
        } else {
          _tmpLessonExerciseTag = _cursor.getString(_cursorIndexOfLessonExerciseTag);
        }
        _item.lessonExerciseTag = _tmpLessonExerciseTag;
        final String _tmpLessonWordsTag;
        if (_cursor.isNull(_cursorIndexOfLessonWordsTag)) {
          _tmpLessonWordsTag = null;
        } else {
          _tmpLessonWordsTag = _cursor.getString(_cursorIndexOfLessonWordsTag);
        }
        _item.lessonWordsTag = _tmpLessonWordsTag;
        final String _tmpLessonGrammarTag;
        if (_cursor.isNull(_cursorIndexOfLessonGrammarTag)) {
          _tmpLessonGrammarTag = null;
        } else {
          _tmpLessonGrammarTag = _cursor.getString(_cursorIndexOfLessonGrammarTag);
        }
        _item.lessonGrammarTag = _tmpLessonGrammarTag;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a column lookup or mapping throws, so the cursor is closed and the pooled
      // statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
