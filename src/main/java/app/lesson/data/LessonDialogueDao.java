package app.lesson.data;

import com.lanrazo.koreanphrases.model.LessonDialogueModel;

import java.util.List;

/*list all dialogues */
public interface LessonDialogueDao {
    /**
     * Returns every dialogue row of every lesson. An empty table gives an empty list.
     */
    List<LessonDialogueModel> getDialogues();
}
