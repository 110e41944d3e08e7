/*
 * Declares the Room queries on resource_lock_info. Insert adds a record and replaces any row it
 * clashes with. The other two fetch or delete the record for one resource id.
 */
package app.resource.lock.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ResourceLockDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ResourceLockInfo lockInfo);

    @Query("select * from resource_lock_info where resource_id = :resourceId")
    ResourceLockInfo getByResourceId(String resourceId);

    @Query("delete from resource_lock_info where resource_id = :resourceId")
    void deleteByResourceId(String resourceId);
}
