package app.category.data.solid.room.data;

import app.category.data.CategoryDao;

/** The category DAO under the name that SolidStoreDatabase declares it by. */
public interface PortraitDao extends CategoryDao {
}
