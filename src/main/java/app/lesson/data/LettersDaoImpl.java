/*
 * Reads every row of the LettersModel table into LettersModel objects via the RoomDatabase given
 * to the constructor. Unlike the catalogue and lesson readers, getAll first copies all nineteen
 * columns of a row into locals and only then builds the model through its constructor. The order
 * of values passed there is therefore the only link between a column and its field. Each row holds
 * a letter with its image, spelling, voice and name values and three numbered example sets of
 * original, voice and translation text. The cursor and statement are freed in a finally block.
 */
package app.lesson.data;

import android.database.Cursor;

import com.lanrazo.koreanphrases.model.LettersModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LettersDaoImpl implements LettersDao {
  /**
   * Database the query runs against; fixed at construction.
   */
  public final RoomDatabase __db;

  public LettersDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Reports no type converters, since every column is read as int or String.
   */
  public static <T> List<T> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<LettersModel> getAll() {
    // No WHERE or ORDER BY: every letter is returned, in whatever order SQLite yields.
    final String _sql = "SELECT * FROM LettersModel";
    // Zero bind parameters; the statement comes from a pool and is released after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails if this blocking read is made while a suspending transaction holds the database on
    // another coroutine context.
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column names here match the constructor value names one to one; each lookup throws if its
      // column is missing, so a schema change fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLetter = CursorUtil.getColumnIndexOrThrow(_cursor, "letter");
      final int _cursorIndexOfLetterImage = CursorUtil.getColumnIndexOrThrow(_cursor, "letterImage");
      final int _cursorIndexOfLetterSpell = CursorUtil.getColumnIndexOrThrow(_cursor, "letterSpell");
      final int _cursorIndexOfLetterFVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "letterFVoice");
      final int _cursorIndexOfLetterSVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "letterSVoice");
      final int _cursorIndexOfLetterVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "letterVoice");
      // Example sets come in three groups: the unsuffixed one, then suffix 2 and suffix 3, each
      // with original, voice and translation columns.
      final int _cursorIndexOfLetterExamplesOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "letterExamplesOriginal");
      final int _cursorIndexOfLetterExamplesOriginalVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "letterExamplesOriginalVoice");
      final int _cursorIndexOfLetterExamplesTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "letterExamplesTranslate");
      final int _cursorIndexOfLetterSpellSkill = CursorUtil.getColumnIndexOrThrow(_cursor, "letterSpellSkill");
      final int _cursorIndexOfLetterNameVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "letterNameVoice");
      final int _cursorIndexOfLetterName = CursorUtil.getColumnIndexOrThrow(_cursor, "letterName");
      final int _cursorIndexOfLetterExamplesOriginal2 = CursorUtil.getColumnIndexOrThrow(_cursor, "letterExamplesOriginal2");
      final int _cursorIndexOfLetterExamplesOriginalVoice2 = CursorUtil.getColumnIndexOrThrow(_cursor, "letterExamplesOriginalVoice2");
      final int _cursorIndexOfLetterExamplesTranslate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "letterExamplesTranslate2");
      final int _cursorIndexOfLetterExamplesOriginal3 = CursorUtil.getColumnIndexOrThrow(_cursor, "letterExamplesOriginal3");
      final int _cursorIndexOfLetterExamplesOriginalVoice3 = CursorUtil.getColumnIndexOrThrow(_cursor, "letterExamplesOriginalVoice3");
      final int _cursorIndexOfLetterExamplesTranslate3 = CursorUtil.getColumnIndexOrThrow(_cursor, "letterExamplesTranslate3");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<LettersModel> _result = new ArrayList<LettersModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext advances and also ends the loop
      // after the last one.
      while (_cursor.moveToNext()) {
        // Declared final but assigned only once every column of the row has been read into a
        // local.
        final LettersModel _item;
        final int _tmpId;
        // The id is the only numeric column; every other value is read as text.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLetter;
        // Each text column may be NULL and is then passed on as Java null.
        if (_cursor.isNull(_cursorIndexOfLetter)) {
          _tmpLetter = null;
        } else {
          _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        }
        final String _tmpLetterImage;
        if (_cursor.isNull(_cursorIndexOfLetterImage)) {
          _tmpLetterImage = null;
        } else {
          _tmpLetterImage = _cursor.getString(_cursorIndexOfLetterImage);
        }
        final String _tmpLetterSpell;
        if (_cursor.isNull(_cursorIndexOfLetterSpell)) {
          _tmpLetterSpell = null;
        } else {
          _tmpLetterSpell = _cursor.getString(_cursorIndexOfLetterSpell);
        }
        final String _tmpLetterFVoice;
        if (_cursor.isNull(_cursorIndexOfLetterFVoice)) {
          _tmpLetterFVoice = null;
        } else {
          _tmpLetterFVoice = _cursor.getString(_cursorIndexOfLetterFVoice);
        }
        final String _tmpLetterSVoice;
        if (_cursor.isNull(_cursorIndexOfLetterSVoice)) {
          _tmpLetterSVoice = null;
        } else {
          _tmpLetterSVoice = _cursor.getString(_cursorIndexOfLetterSVoice);
        }
        final String _tmpLetterVoice;
        if (_cursor.isNull(_cursorIndexOfLetterVoice)) {
          _tmpLetterVoice = null;
        } else {
          _tmpLetterVoice = _cursor.getString(_cursorIndexOfLetterVoice);
        }
        final String _tmpLetterExamplesOriginal;
        if (_cursor.isNull(_cursorIndexOfLetterExamplesOriginal)) {
          _tmpLetterExamplesOriginal = null;
        } else {
          _tmpLetterExamplesOriginal = _cursor.getString(_cursorIndexOfLetterExamplesOriginal);
        }
        final String _tmpLetterExamplesOriginalVoice;
        if (_cursor.isNull(_cursorIndexOfLetterExamplesOriginalVoice)) {
          _tmpLetterExamplesOriginalVoice = null;
        } else {
          _tmpLetterExamplesOriginalVoice = _cursor.getString(_cursorIndexOfLetterExamplesOriginalVoice);
        }
        final String _tmpLetterExamplesTranslate;
        if (_cursor.isNull(_cursorIndexOfLetterExamplesTranslate)) {
          _tmpLetterExamplesTranslate = null;
        } else {
          _tmpLetterExamplesTranslate = _cursor.getString(_cursorIndexOfLetterExamplesTranslate);
        }
        final String _tmpLetterSpellSkill;
        if (_cursor.isNull(_cursorIndexOfLetterSpellSkill)) {
          _tmpLetterSpellSkill = null;
        } else {
          _tmpLetterSpellSkill = _cursor.getString(_cursorIndexOfLetterSpellSkill);
        }
        final String _tmpLetterNameVoice;
        if (_cursor.isNull(_cursorIndexOfLetterNameVoice)) {
          _tmpLetterNameVoice = null;
        } else {
          _tmpLetterNameVoice = _cursor.getString(_cursorIndexOfLetterNameVoice);
        }
        final String _tmpLetterName;
        if (_cursor.isNull(_cursorIndexOfLetterName)) {
          _tmpLetterName = null;
        } else {
          _tmpLetterName = _cursor.getString(_cursorIndexOfLetterName);
        }
        final String _tmpLetterExamplesOriginal2;
        if (_cursor.isNull(_cursorIndexOfLetterExamplesOriginal2)) {
          _tmpLetterExamplesOriginal2 = null;
        } else {
          _tmpLetterExamplesOriginal2 = _cursor.getString(_cursorIndexOfLetterExamplesOriginal2);
        }
        final String _tmpLetterExamplesOriginalVoice2;
        if (_cursor.isNull(_cursorIndexOfLetterExamplesOriginalVoice2)) {
          _tmpLetterExamplesOriginalVoice2 = null;
        } else {
          _tmpLetterExamplesOriginalVoice2 = _cursor.getString(_cursorIndexOfLetterExamplesOriginalVoice2);
        }
        final String _tmpLetterExamplesTranslate2;
        if (_cursor.isNull(_cursorIndexOfLetterExamplesTranslate2)) {
          _tmpLetterExamplesTranslate2 = null;
        } else {
          _tmpLetterExamplesTranslate2 = _cursor.getString(_cursorIndexOfLetterExamplesTranslate2);
        }
        final String _tmpLetterExamplesOriginal3;
        if (_cursor.isNull(_cursorIndexOfLetterExamplesOriginal3)) {
          _tmpLetterExamplesOriginal3 = null;
        } else {
          _tmpLetterExamplesOriginal3 = _cursor.getString(_cursorIndexOfLetterExamplesOriginal3);
        }
        final String _tmpLetterExamplesOriginalVoice3;
        if (_cursor.isNull(_cursorIndexOfLetterExamplesOriginalVoice3)) {
          _tmpLetterExamplesOriginalVoice3 = null;
        } else {
          _tmpLetterExamplesOriginalVoice3 = _cursor.getString(_cursorIndexOfLetterExamplesOriginalVoice3);
        }
        final String _tmpLetterExamplesTranslate3;
        if (_cursor.isNull(_cursorIndexOfLetterExamplesTranslate3)) {
          _tmpLetterExamplesTranslate3 = null;
        } else {
          _tmpLetterExamplesTranslate3 = _cursor.getString(_cursorIndexOfLetterExamplesTranslate3);
        }
        // Arguments are positional and all but the first are String, so swapping two still
        // compiles yet stores values in the wrong fields; the order must follow the constructor's
        // parameter list, which here mirrors the order of the index lookups above.
        _item = new LettersModel(_tmpId,_tmpLetter,_tmpLetterImage,_tmpLetterSpell,_tmpLetterFVoice,_tmpLetterSVoice,_tmpLetterVoice,_tmpLetterExamplesOriginal,_tmpLetterExamplesOriginalVoice,_tmpLetterExamplesTranslate,_tmpLetterSpellSkill,_tmpLetterNameVoice,_tmpLetterName,_tmpLetterExamplesOriginal2,_tmpLetterExamplesOriginalVoice2,_tmpLetterExamplesTranslate2,_tmpLetterExamplesOriginal3,_tmpLetterExamplesOriginalVoice3,_tmpLetterExamplesTranslate3);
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
