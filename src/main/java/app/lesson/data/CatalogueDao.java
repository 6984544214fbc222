/*
 * Declares the read of every lesson catalogue row as a list.
 */
package app.lesson.data;

import com.lanrazo.koreanphrases.model.LessonsCatalogueModel;

import java.util.List;

public interface CatalogueDao {
    List<LessonsCatalogueModel> getAll();
}
