package app.camera.feature.module.cutout.edit;

import app.cache.record.db.template.entity.TemplateUseRecord;

/** The template the page was opened with: its kind (1 a downloaded resource), template and use record. */
public class IllegalStateFailure {
    public int type;
    public ReaderView template;
    public TemplateUseRecord data;
}
