package app.lesson.data;

import com.lanrazo.koreanphrases.model.LessonDialogueModel;

import java.util.List;

/*list all dialogues where tag = ? */
public interface DialogueByTagDao {
    /**
     * Returns an empty list, not null, when no row has the tag.
     */
    List<LessonDialogueModel> getDialoguesByTag(String lessonDialogTag);
}
