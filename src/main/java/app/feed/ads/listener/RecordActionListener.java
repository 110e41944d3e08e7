package app.feed.ads.listener;

import app.cache.record.db.template.entity.TemplateUseRecord;

/** What the Mine page's record list reports: a record tapped, and a record the user removed (long press). */
public interface RecordActionListener {

    void onItemClick(TemplateUseRecord record, boolean enabled);

    void onItemRemoved(TemplateUseRecord record);
}
