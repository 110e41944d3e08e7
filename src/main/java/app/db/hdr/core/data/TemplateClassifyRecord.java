package app.db.hdr.core.data;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.download2.sticker.resource.model.AppContext;

/** One classify of the template store with the templates it holds. */
public final class TemplateClassifyRecord {
    public final long classifyId;
    public final String classifyName;
    public final List<AppContext> templates;

    /**
     * The two ints after the templates are always left to their defaults (mask bits 8 and 16) by
     * the store, which is the only caller; nothing reads them.
     */
    public TemplateClassifyRecord(long classifyId, String classifyName, List<AppContext> templates, int unused1, int unused2, int mask, DefaultConstructorMarker marker) {
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.templates = templates;
    }

    public final List<AppContext> getTemplates() {
        return templates;
    }
}
