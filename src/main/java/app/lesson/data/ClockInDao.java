/*
 * Data access contract for ClockInModel rows: bulk delete, insert, lookup by id, update by id and
 * a full listing.
 */
package app.lesson.data;

import com.lanrazo.koreanphrases.model.ClockInModel;

import java.util.List;

public interface ClockInDao {
    void deleteAll();

    // 插入新记录
    void insert(ClockInModel... models);

    ClockInModel findById(long seId);

    // 按id更新已有记录
    void update(ClockInModel inModel);

    List<ClockInModel> getAll();
}
