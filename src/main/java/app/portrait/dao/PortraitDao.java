/*
 * Declares the Room operations on portrait_bean: a bulk insert, clearing the table, and reading
 * every row.
 */
package app.portrait.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PortraitDao {
    /**
     * A row whose primary key already exists is overwritten by the new bean.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<PortraitBean> list);

    @Query("delete from portrait_bean")
    void deleteAll();

    @Query("select * from portrait_bean")
    List<PortraitBean> getAll();
}
