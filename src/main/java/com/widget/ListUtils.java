package com.widget;

import app.cache.record.db.template.entity.TemplateUseRecord;

/** Text labels for list items. */
public final class ListUtils {
    private ListUtils() {
    }

    /** A used template's label: its name, else its id. */
    public static String getLabel(TemplateUseRecord record) {
        String name = record.getTemplateName();
        return name != null && !name.isEmpty() ? name : record.getTemplateId();
    }
}
