package app.category.hdr.data.local.hdr;

import androidx.room.Dao;

/** The category DAO under the name that the generated SolidStoreDatabase_Impl holds it by. */
@Dao
public interface PortraitDao extends app.category.data.solid.room.data.PortraitDao {
}
