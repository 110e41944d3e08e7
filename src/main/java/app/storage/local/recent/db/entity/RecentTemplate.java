package app.storage.local.recent.db.entity;

import app.cache.record.db.template.entity.TemplateUseRecord;

/** A recently used template: the template's record and the extra (a song id) used with it. */
public class RecentTemplate {
    public final TemplateUseRecord record;
    public String extra;

    public RecentTemplate(TemplateUseRecord record) {
        this.record = record;
    }

    public String getTemplateId() {
        return record.templateId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
