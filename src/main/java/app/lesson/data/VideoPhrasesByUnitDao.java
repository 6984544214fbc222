/*
 * Declares a lookup of video phrase rows matching one unit name.
 */
package app.lesson.data;

import com.lanrazo.koreanphrases.model.VideoPhrasesModel;

import java.util.List;

public interface VideoPhrasesByUnitDao {
    List<VideoPhrasesModel> getVideoPhrasesByUnit(String UnitName);
}
