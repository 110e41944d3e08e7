package app.core.base.data.remote.event.tracker;

import android.database.sqlite.SQLiteException;

import app.cache.record.db.template.entity.TemplateUseRecord;
import app.channel.AppInfo;
import com.bramerel.edit.free.db.TemplateDatabase;

/**
 * Records a finished template use in the template database, where the history list reads it. The record is
 * a side note: a database that cannot be opened or written loses the note, not the finished work.
 */
public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    public final void track(TemplateUseRecord record) {
        try {
            TemplateDatabase.getDao(AppInfo.getContext()).insert(record);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
}
