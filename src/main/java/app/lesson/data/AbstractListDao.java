package app.lesson.data;

import java.util.Collections;
import java.util.List;

public abstract class AbstractListDao implements ListDao {

    /**
     * Return an empty list
     * @param <T> The type to return a list of
     *
     * @return Empty list
     */
    public static <T> List<T> getRequiredConverters() {
        return Collections.emptyList();
    }
}
