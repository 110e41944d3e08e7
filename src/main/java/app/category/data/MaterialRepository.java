/*
 * Reads and writes categories and solid materials through the DAOs of SolidStoreDatabase, using
 * one shared object reachable as INSTANCE or repository. Each method first checks its object
 * arguments with Intrinsics.checkNotNull, which throws a NullPointerException on null. It then
 * asks SolidStoreDatabase.Companion.getDatabase for a DAO on every call rather than caching one,
 * and hands the work to that DAO.
 */
package app.category.data;

import android.content.Context;

import com.bramerel.edit.free.store.database.SolidStoreDatabase;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class MaterialRepository {
    public static final MaterialRepository INSTANCE = new MaterialRepository();

    /**
     * Returns the categories that the category DAO finds for the parent id given as position.
     */
    public final List<Category> getCategories(Context context, long position) {
        Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
        return getCategoryDao(context).findByParentId(position);
    }

    /**
     * Static fields initialize in textual order, so INSTANCE is already built here and both fields
     * refer to the same object.
     */
    public static final MaterialRepository repository = INSTANCE;

    /** The saved material of a resource id, or null. */
    public final SolidMaterial load(Context context, String resId) {
        return getSolidMaterial(context, resId);
    }

    public final SolidMaterial getSolidMaterial(Context context, String resId) {
        Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNull(resId, StringDecryptor.decrypt(""));
        return getSolidMaterialDao(context).getByResId(resId);
    }

    /**
     * isUpdate picks the DAO call: true updates the existing row, and false inserts category as a
     * new one.
     */
    public final void saveCategory(Context context, Category category, boolean isUpdate) {
        Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNull(category, StringDecryptor.decrypt(""));
        if (isUpdate) {
            getCategoryDao(context).update(category);
        } else {
            getCategoryDao(context).insert(category);
        }
    }

    public final void insertSolidMaterial(Context context, SolidMaterial material) {
        Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNull(material, StringDecryptor.decrypt(""));
        getSolidMaterialDao(context).insert(material);
    }

    public final CategoryDao getCategoryDao(Context context) {
        return SolidStoreDatabase.Companion.getDatabase(context).portraitDao();
    }

    public final SolidMaterialDao getSolidMaterialDao(Context context) {
        return SolidStoreDatabase.Companion.getDatabase(context).solidMaterialDao();
    }
}
