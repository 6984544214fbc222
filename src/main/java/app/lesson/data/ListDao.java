package app.lesson.data;

/**
 * Marker type that AbstractListDao implements; AppDataBase_Impl keys its converter list by it.
 */
public interface ListDao {
}
