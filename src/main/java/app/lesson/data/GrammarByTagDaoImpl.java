/*
 * Fetches the grammar entries for one grammar tag from the LessonGrammarModel table via the
 * RoomDatabase supplied at construction. getGrammarByTag binds the tag into a pooled statement and
 * runs it. It resolves all thirteen column indexes by name, then builds one model per row by
 * assigning its public fields. Each entry holds a title, a description and two numbered example
 * sets of original, translation, transliteration and audio URL text. The tag matches the
 * lesson_grammar_tag value CatalogueDaoImpl reads, and the cursor and statement are freed in a
 * finally block.
 */
package app.lesson.data;

import android.database.Cursor;

import com.lanrazo.koreanphrases.model.LessonGrammarModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class GrammarByTagDaoImpl implements GrammarByTagDao {
  /**
   * Database the grammar lookup runs against; fixed at construction.
   */
  public final RoomDatabase __db;

  public GrammarByTagDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Reports no type converters, since every column is read as int or String.
   */
  public static <T> List<T> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<LessonGrammarModel> getGrammarByTag(final String lessonGrammarTag) {
    // No ORDER BY, so entries are not sorted by grammar_order in the query; any ordering is left
    // to the caller.
    final String _sql = "SELECT * FROM LessonGrammarModel WHERE lesson_grammar_tag =?";
    // One bind slot is reserved for the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions are 1-based.
    int _argIndex = 1;
    // A null tag binds SQL NULL, and a comparison with NULL is never true, so the result is an
    // empty list rather than untagged entries.
    if (lessonGrammarTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lessonGrammarTag);
    }
    // Fails if this blocking read is made while a suspending transaction holds the database on
    // another coroutine context.
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is absent, so a renamed column fails before any row is
      // mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGrammarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "grammar_title");
      // The grammar_desc column feeds the grammarIntro field, so the two names differ on purpose
      // of mapping only.
      final int _cursorIndexOfGrammarIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "grammar_desc");
      // Suffix 1 and suffix 2 mark two parallel example sets; each set's four columns are copied
      // into fields with the same suffix.
      final int _cursorIndexOfGrammarExampleOriginal1 = CursorUtil.getColumnIndexOrThrow(_cursor, "grammar_ex_original_text1");
      final int _cursorIndexOfGrammarExampleTranslate1 = CursorUtil.getColumnIndexOrThrow(_cursor, "grammar_ex_translate_text1");
      final int _cursorIndexOfGrammarExampleTransliterate1 = CursorUtil.getColumnIndexOrThrow(_cursor, "grammar_ex_transliterate_text1");
      final int _cursorIndexOfGrammarExampleAudio1 = CursorUtil.getColumnIndexOrThrow(_cursor, "grammar_example_audio_url1");
      final int _cursorIndexOfGrammarExampleOriginal2 = CursorUtil.getColumnIndexOrThrow(_cursor, "grammar_ex_original_text2");
      final int _cursorIndexOfGrammarExampleTranslate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "grammar_ex_translate_text2");
      final int _cursorIndexOfGrammarExampleTransliterate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "grammar_ex_transliterate_text2");
      final int _cursorIndexOfGrammarExampleAudio2 = CursorUtil.getColumnIndexOrThrow(_cursor, "grammar_example_audio_url2");
      // grammar_order is read as text, so string comparison by a caller puts "10" before "2".
      final int _cursorIndexOfGrammarOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "grammar_order");
      final int _cursorIndexOfGrammarTag = CursorUtil.getColumnIndexOrThrow(_cursor, "lesson_grammar_tag");
      // Presized to the match count; no match yields an empty list, never null.
      final List<LessonGrammarModel> _result = new ArrayList<LessonGrammarModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext advances and also stops the loop
      // after the last one.
      while (_cursor.moveToNext()) {
        final LessonGrammarModel _item;
        _item = new LessonGrammarModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpGrammarTitle;
        // Each text column may be NULL in the table and is then stored as Java null in the model.
        if (_cursor.isNull(_cursorIndexOfGrammarTitle)) {
          _tmpGrammarTitle = null;
        } else {
          _tmpGrammarTitle = _cursor.getString(_cursorIndexOfGrammarTitle);
        }
        _item.grammarTitle = _tmpGrammarTitle;
        final String _tmpGrammarIntro;
        if (_cursor.isNull(_cursorIndexOfGrammarIntro)) {
          _tmpGrammarIntro = null;
        } else {
          _tmpGrammarIntro = _cursor.getString(_cursorIndexOfGrammarIntro);
        }
        _item.grammarIntro = _tmpGrammarIntro;
        final String _tmpGrammarExampleOriginal1;
        if (_cursor.isNull(_cursorIndexOfGrammarExampleOriginal1)) {
          _tmpGrammarExampleOriginal1 = null;
        } else {
          _tmpGrammarExampleOriginal1 = _cursor.getString(_cursorIndexOfGrammarExampleOriginal1);
        }
        _item.grammarExampleOriginal1 = _tmpGrammarExampleOriginal1;
        final String _tmpGrammarExampleTranslate1;
        if (_cursor.isNull(_cursorIndexOfGrammarExampleTranslate1)) {
          _tmpGrammarExampleTranslate1 = null;
        } else {
          _tmpGrammarExampleTranslate1 = _cursor.getString(_cursorIndexOfGrammarExampleTranslate1);
        }
        _item.grammarExampleTranslate1 = _tmpGrammarExampleTranslate1;
        final String _tmpGrammarExampleTransliterate1;
        if (_cursor.isNull(_cursorIndexOfGrammarExampleTransliterate1)) {
          _tmpGrammarExampleTransliterate1 = null;
        } else {
          _tmpGrammarExampleTransliterate1 = _cursor.getString(_cursorIndexOfGrammarExampleTransliterate1);
        }
        _item.grammarExampleTransliterate1 = _tmpGrammarExampleTransliterate1;
        final String _tmpGrammarExampleAudio1;
        if (_cursor.isNull(_cursorIndexOfGrammarExampleAudio1)) {
          _tmpGrammarExampleAudio1 = null;
        } else {
          _tmpGrammarExampleAudio1 = _cursor.getString(_cursorIndexOfGrammarExampleAudio1);
        }
        _item.grammarExampleAudio1 = _tmpGrammarExampleAudio1;
        final String _tmpGrammarExampleOriginal2;
        if (_cursor.isNull(_cursorIndexOfGrammarExampleOriginal2)) {
          _tmpGrammarExampleOriginal2 = null;
        } else {
          _tmpGrammarExampleOriginal2 = _cursor.getString(_cursorIndexOfGrammarExampleOriginal2);
        }
        _item.grammarExampleOriginal2 = _tmpGrammarExampleOriginal2;
        final String _tmpGrammarExampleTranslate2;
        if (_cursor.isNull(_cursorIndexOfGrammarExampleTranslate2)) {
          _tmpGrammarExampleTranslate2 = null;
        } else {
          _tmpGrammarExampleTranslate2 = _cursor.getString(_cursorIndexOfGrammarExampleTranslate2);
        }
        _item.grammarExampleTranslate2 = _tmpGrammarExampleTranslate2;
        final String _tmpGrammarExampleTransliterate2;
        if (_cursor.isNull(_cursorIndexOfGrammarExampleTransliterate2)) {
          _tmpGrammarExampleTransliterate2 = null;
        } else {
          _tmpGrammarExampleTransliterate2 = _cursor.getString(_cursorIndexOfGrammarExampleTransliterate2);
        }
        _item.grammarExampleTransliterate2 = _tmpGrammarExampleTransliterate2;
        final String _tmpGrammarExampleAudio2;
        if (_cursor.isNull(_cursorIndexOfGrammarExampleAudio2)) {
          _tmpGrammarExampleAudio2 = null;
        } else {
          _tmpGrammarExampleAudio2 = _cursor.getString(_cursorIndexOfGrammarExampleAudio2);
        }
        _item.grammarExampleAudio2 = _tmpGrammarExampleAudio2;
        final String _tmpGrammarOrder;
        if (_cursor.isNull(_cursorIndexOfGrammarOrder)) {
          _tmpGrammarOrder = null;
        } else {
          _tmpGrammarOrder = _cursor.getString(_cursorIndexOfGrammarOrder);
        }
        _item.grammarOrder = _tmpGrammarOrder;
        final String _tmpGrammarTag;
        if (_cursor.isNull(_cursorIndexOfGrammarTag)) {
          _tmpGrammarTag = null;
        } else {
          _tmpGrammarTag = _cursor.getString(_cursorIndexOfGrammarTag);
        }
        _item.grammarTag = _tmpGrammarTag;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on any exception, freeing the cursor and returning the statement to
      // its pool.
      _cursor.close();
      _statement.release();
    }
  }
}
