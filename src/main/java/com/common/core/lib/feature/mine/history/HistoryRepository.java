package com.common.core.lib.feature.mine.history;

import java.util.ArrayList;
import java.util.List;

import app.cache.record.db.template.entity.TemplateUseRecord;
import com.bramerel.edit.free.CameraApp;
import com.bramerel.edit.free.db.TemplateDatabase;

/** The Mine page's template use history, read from the use-record table. */
public final class HistoryRepository {
    public static final HistoryRepository INSTANCE = new HistoryRepository();
    private static final int MAX_RECORDS = 100;

    private volatile List<TemplateUseRecord> list = new ArrayList<>();

    private HistoryRepository() {
    }

    /** Reads the latest records again. */
    public void refresh() {
        list = TemplateDatabase.getDao(CameraApp.debug()).queryRecent(MAX_RECORDS);
    }

    public List<TemplateUseRecord> getList() {
        return list;
    }

    /** Removes a template's records from the history. */
    public void submit(String templateId) {
        TemplateDatabase.getDao(CameraApp.debug()).deleteByTemplateId(templateId);
        refresh();
    }
}
