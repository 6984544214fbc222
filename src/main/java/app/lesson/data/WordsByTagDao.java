/*
 * Declares a lookup of lesson word rows sharing one words tag.
 */
package app.lesson.data;

import com.lanrazo.koreanphrases.model.LessonWordsModel;

import java.util.List;

public interface WordsByTagDao {
    List<LessonWordsModel> getWordsByTag(String wordsTag);
}
