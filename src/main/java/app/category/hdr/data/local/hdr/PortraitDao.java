package app.category.hdr.data.local.hdr;

/** The category DAO under the name that the generated SolidStoreDatabase_Impl holds it by. */
public interface PortraitDao extends app.category.data.solid.room.data.PortraitDao {
}
