package app.lesson.data;

import android.database.Cursor;

import com.lanrazo.koreanphrases.model.DailyPhrasesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import u0.w_2;
import u0.z_2;
import w0.b_2;
import w0.c_2;

/**
 * Read-only access to DailyPhrasesModel; each row becomes one model through its eight-argument
 * constructor.
 */
public final class DailyPhrasesDaoImpl implements DailyPhrasesDao {
    public final w_2 __db;

    public DailyPhrasesDaoImpl(w_2 __db) {
        this.__db = __db;
    }

    /**
     * Returns the shared immutable empty list, so callers cannot add to it.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public List<DailyPhrasesModel> findByUnitName(String value) {
        final String _sql = "SELECT * FROM DailyPhrasesModel WHERE UnitName =?";
        final z_2 _statement = z_2.S(_sql, 1);
        int _argIndex = 1;
        // A null name takes its own branch, so n() is only called with a non-null string.
        if (value == null) {
            _statement.t(_argIndex);
        } else {
            _statement.n(_argIndex, value);
        }
        __db.d();
        // The cursor and the statement are released in the finally block even if mapping a row
        // throws.
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            // Column positions are resolved once by name before the loop, not per row.
            final int _cursorIndexOfId = b_2.e(_cursor, "id");
            final int _cursorIndexOfDetailImage = b_2.e(_cursor, "DetailImage");
            final int _cursorIndexOfDetailVideo = b_2.e(_cursor, "DetailVideo");
            final int _cursorIndexOfDetailVoice = b_2.e(_cursor, "DetailVoice");
            final int _cursorIndexOfDetailOriginalText = b_2.e(_cursor, "DetailOriginalText");
            final int _cursorIndexOfDetailTranslateText = b_2.e(_cursor, "DetailTranslateText");
            final int _cursorIndexOfDetailTranscriptionText = b_2.e(_cursor, "DetailTranscriptionText");
            final int _cursorIndexOfUnitName = b_2.e(_cursor, "UnitName");
            // Presized to the row count. With no matching rows the result is an empty, modifiable
            // list.
            final List<DailyPhrasesModel> _result = new ArrayList<DailyPhrasesModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DailyPhrasesModel _item;
                final int _tmpId;
                // id is read without a null check, unlike the text columns below.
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
                // The argument order must match the constructor: id, image, video, voice,
                // original, translation, transcription, unit name.
                _item = new DailyPhrasesModel(_tmpId,_tmpDetailImage,_tmpDetailVideo,_tmpDetailVoice,_tmpDetailOriginalText,_tmpDetailTranslateText,_tmpDetailTranscriptionText,_tmpUnitName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.V();
        }
    }
}
