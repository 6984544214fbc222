package app.lesson.data;

import com.lanrazo.koreanphrases.model.LessonGrammarModel;

import java.util.List;

/*list all grammars where tag = ? */
public interface GrammarByTagDao {
    /**
     * Returns an empty list, not null, when no row has the tag.
     */
    List<LessonGrammarModel> getGrammarByTag(String lessonGrammarTag);
}
