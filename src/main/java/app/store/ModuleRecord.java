package app.store;

import android.content.ContentValues;
import android.database.Cursor;

import app.channel.AppInfo;

/** A config module as table m_t keeps it: its name, its status and when it was published. */
public final class ModuleRecord {
    public String name;
    public int status;
    public long publishTime;

    public ModuleRecord(Cursor cursor) {
        this.name = cursor.getString(cursor.getColumnIndex("m_n"));
        this.status = cursor.getInt(cursor.getColumnIndex("st"));
        this.publishTime = cursor.getLong(cursor.getColumnIndex("l_s_t"));
    }

    public ModuleRecord(ListWrapper module) {
        this.name = module.getName();
        this.status = module.getStatus();
        this.publishTime = module.getPublishTime();
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("m_n", name);
        values.put("st", status);
        values.put("l_s_t", publishTime);
        return values;
    }

    /** The app's own module: its package name as column m_n holds it. */
    public static String currentName() {
        return ModuleNameEncoder.encode(AppInfo.getContext().getPackageName());
    }
}
