package app.camera.feature.module.data.recent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.channel.AppInfo;
import app.storage.local.recent.db.entity.RecentTemplate;

/** The recently used templates, one row per template id. */
public class RecentTemplates extends SQLiteOpenHelper {
    public static final RecentTemplates INSTANCE = new RecentTemplates(AppInfo.getAppContext());

    public RecentTemplates(Context context) {
        super(context, "recent_templates.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recent_template (template_id TEXT, template_name TEXT, cover_url TEXT,"
                + " zip_url TEXT, extra TEXT, create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteById(String templateId) {
        getWritableDatabase().delete("recent_template", "template_id = ?", new String[]{templateId});
    }

    public void insert(RecentTemplate template) {
        ContentValues values = new ContentValues();
        values.put("template_id", template.record.templateId);
        values.put("template_name", template.record.templateName);
        values.put("cover_url", template.record.coverUrl);
        values.put("zip_url", template.record.zipUrl);
        values.put("extra", template.extra);
        values.put("create_time", template.record.createTime);
        getWritableDatabase().insert("recent_template", null, values);
    }
}
