/*
 * Query contract returning the DailyPhrasesModel rows that belong to one unit name.
 */
package app.lesson.data;

import com.lanrazo.koreanphrases.model.DailyPhrasesModel;

import java.util.List;

public interface DailyPhrasesDao {
    //根据UnitName拿到的数据
    List<DailyPhrasesModel> findByUnitName(String value);
}
