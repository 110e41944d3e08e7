package app.category.data.solid.room.data;

import androidx.room.Dao;

import app.category.data.CategoryDao;

/** The category DAO under the name that SolidStoreDatabase declares it by. */
@Dao
public interface PortraitDao extends CategoryDao {
}
