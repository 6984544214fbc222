package app.lesson.data;

import com.lanrazo.koreanphrases.model.ClockInModel;

import java.util.List;

/**
 * In the implementation, insert runs an UPDATE by id and update runs an INSERT.
 */
public interface ClockInDao {
    void deleteAll();

    // 按id更新已有记录
    void insert(ClockInModel... models);

    ClockInModel findById(long seId);

    // 插入新记录
    void update(ClockInModel inModel);

    List<ClockInModel> getAll();
}
