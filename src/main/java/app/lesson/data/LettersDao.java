/*
 * Declares the read of every letter row as a list of models.
 */
package app.lesson.data;

import com.lanrazo.koreanphrases.model.LettersModel;

import java.util.List;

public interface LettersDao {
    List<LettersModel> getAll();
}
