package app.core.base.data.remote.event.tracker;

import app.cache.record.db.template.entity.TemplateUseRecord;
import app.channel.AppInfo;
import com.bramerel.edit.free.db.TemplateDatabase;

/** Records a finished template use in the template database, where the history list reads it. */
public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    public final void track(TemplateUseRecord record) {
        TemplateDatabase.getDao(AppInfo.getContext()).insert(record);
    }
}
