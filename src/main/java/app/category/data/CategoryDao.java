/*
 * Declares the Room contract for solid_category rows: an insert that skips conflicting rows, an
 * update that replaces on conflict, and a list lookup by parent_id.
 */
package app.category.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(Category cate);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(Category cate);

    @Query("select * from solid_category where parent_id like :parentId")
    List<Category> findByParentId(long parentId);
}
