/*
 * Declares the Room operations on solid_material rows: a lookup by _resId and an insert.
 */
package app.category.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface SolidMaterialDao {
    @Query("select * from solid_material where _resId = :resourceId")
    SolidMaterial getByResId(String resourceId);

    @Insert(onConflict = 1)
    void insert(SolidMaterial material);
}
