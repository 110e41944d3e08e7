package app.ads.PortraitDao.Material.Topic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The material cache: the categories of each topic and the materials that were saved, in one SQLite database.
 */
public final class MaterialRepository {
    public static final MaterialRepository INSTANCE = new MaterialRepository();

    public SQLiteOpenHelper store;

    private MaterialRepository() {
    }

    public final void insert(Context context, SolidMaterial material) {
        ContentValues values = new ContentValues();
        values.put("res_id", material.resId);
        values.put("type", material.type);
        values.put("path", material.path);
        values.put("time", material.time);
        values.put("url", material.url);
        values.put("width", material.width);
        values.put("height", material.height);
        values.put("name", material.name);
        values.put("level", material.level);
        values.put("mode", material.mode);
        values.put("material_type", material.materialType);
        values.put("real_name", material.realName);
        values.put("create_time", material.createTime);
        values.put("used", material.used ? 1 : 0);
        getStore(context).getWritableDatabase().insert("material", null, values);
    }

    /** @return the categories of the topic, oldest first */
    public final List<Category> getCategories(Context context, int topicId) {
        List<Category> list = new ArrayList<>();
        try (Cursor cursor = getStore(context).getReadableDatabase().query("category", null, "topic_id = ?",
                new String[]{String.valueOf(topicId)}, null, null, "id")) {
            while (cursor.moveToNext()) {
                Category category = new Category();
                category.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                category.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                category.classifyName = cursor.getString(cursor.getColumnIndexOrThrow("classify_name"));
                category.topicName = cursor.getString(cursor.getColumnIndexOrThrow("topic_name"));
                category.banner = cursor.getString(cursor.getColumnIndexOrThrow("banner"));
                category.topicAuthor = cursor.getString(cursor.getColumnIndexOrThrow("topic_author"));
                category.topicId = cursor.getInt(cursor.getColumnIndexOrThrow("topic_id"));
                category.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("update_time"));
                list.add(category);
            }
        }
        return list;
    }

    /** Writes the category over its row when isUpdate, else adds it as a new row. */
    public final void saveCategory(Context context, Category category, boolean isUpdate) {
        ContentValues values = new ContentValues();
        values.put("type", category.type);
        values.put("classify_name", category.classifyName);
        values.put("topic_name", category.topicName);
        values.put("banner", category.banner);
        values.put("topic_author", category.topicAuthor);
        values.put("topic_id", category.topicId);
        values.put("update_time", category.updateTime);
        SQLiteDatabase db = getStore(context).getWritableDatabase();
        if (isUpdate) {
            db.update("category", values, "id = ?", new String[]{String.valueOf(category.id)});
        } else {
            category.id = db.insert("category", null, values);
        }
    }

    private synchronized SQLiteOpenHelper getStore(Context context) {
        if (store == null) {
            store = new Store(context.getApplicationContext());
        }
        return store;
    }

    private static final class Store extends SQLiteOpenHelper {
        Store(Context context) {
            super(context, "material_cache.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, classify_name TEXT,"
                    + " topic_name TEXT, banner TEXT, topic_author TEXT, topic_id INTEGER, update_time INTEGER)");
            db.execSQL("CREATE TABLE material (id INTEGER PRIMARY KEY AUTOINCREMENT, res_id TEXT, type INTEGER,"
                    + " path TEXT, time INTEGER, url TEXT, width INTEGER, height TEXT, name TEXT, level INTEGER,"
                    + " mode TEXT, material_type INTEGER, real_name TEXT, create_time INTEGER, used INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
