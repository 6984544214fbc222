package app.lesson.data;

import android.database.Cursor;

import com.lanrazo.koreanphrases.model.VideoPhrasesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import u0.w_2;
import u0.z_2;
import w0.b_2;
import w0.c_2;

/**
 * Like the letters reader, this builds each VideoPhrasesModel through its constructor, so every
 * column is read into a local before the object exists.
 */
public final class VideoPhrasesByUnitDaoImpl implements VideoPhrasesByUnitDao {
  public final w_2 __db;

  public VideoPhrasesByUnitDaoImpl(final w_2 __db) {
    this.__db = __db;
  }

  /**
   * Returns the shared immutable empty list. Adding to it throws UnsupportedOperationException.
   */
  public static <T> List<T> emptyVideoPhrasesList() {
    return Collections.emptyList();
  }

  @Override
  public List<VideoPhrasesModel> getVideoPhrasesByUnit(final String UnitName) {
    // Rows with a NULL UnitName never match '='. There is no ORDER BY, so phrase order within a
    // unit is not fixed.
    final String _sql = "SELECT * FROM VideoPhrasesModel WHERE UnitName =?";
    final z_2 _statement = z_2.S(_sql, 1);
    // Bind positions are 1-based, and 1 is the single '?'.
    int _argIndex = 1;
    // A null unit name uses a separate bind call from a non-null one.
    if (UnitName == null) {
      _statement.t(_argIndex);
    } else {
      _statement.n(_argIndex, UnitName);
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      // Columns are resolved by exact PascalCase name, once, before the loop.
      final int _cursorIndexOfId = b_2.e(_cursor, "id");
      final int _cursorIndexOfDetailVoice = b_2.e(_cursor, "DetailVoice");
      // DetailVideo and DetailVideoUrl, like DetailImage and DetailImageUrl, are separate columns,
      // each read into its own argument.
      final int _cursorIndexOfDetailVideo = b_2.e(_cursor, "DetailVideo");
      final int _cursorIndexOfDetailImage = b_2.e(_cursor, "DetailImage");
      final int _cursorIndexOfDetailKoreanText = b_2.e(_cursor, "DetailKoreanText");
      final int _cursorIndexOfDetailTranslateText = b_2.e(_cursor, "DetailTranslateText");
      final int _cursorIndexOfDetailTranscriptionText = b_2.e(_cursor, "DetailTranscriptionText");
      final int _cursorIndexOfUnitName = b_2.e(_cursor, "UnitName");
      final int _cursorIndexOfDetailImageUrl = b_2.e(_cursor, "DetailImageUrl");
      final int _cursorIndexOfDetailVideoUrl = b_2.e(_cursor, "DetailVideoUrl");
      // No matching unit gives an empty list, never null.
      final List<VideoPhrasesModel> _result = new ArrayList<VideoPhrasesModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoPhrasesModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDetailVoice;
        // SQL NULL stays Java null and reaches the constructor as null.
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
        // The order must match the constructor: 10 values, id first and then 9 Strings, with
        // UnitName eighth. A swap between two Strings compiles and silently misplaces data.
        _item = new VideoPhrasesModel(_tmpId,_tmpDetailVoice,_tmpDetailVideo,_tmpDetailImage,_tmpDetailKoreanText,_tmpDetailTranslateText,_tmpDetailTranscriptionText,_tmpUnitName,_tmpDetailImageUrl,_tmpDetailVideoUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releases cursor and statement on return and on exception.
      _cursor.close();
      _statement.V();
    }
  }
}
