package app.display.hdr.device.feature.core.store;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.net.http.PagedResult;
import app.db.hdr.core.data.TemplateClassifyRecord;

/** Caches the classify answer under the tag, then reads the classifies that hold templates. */
public final class EventTracker$fetchClassifyTemplates$4 extends Lambda<PagedResult<TemplateClassifyRecord>> implements Function1<Object, PagedResult<TemplateClassifyRecord>> {
    public final String templateId;

    public EventTracker$fetchClassifyTemplates$4(String templateId) {
        super(1);
        this.templateId = templateId;
    }

    @Override
    public PagedResult<TemplateClassifyRecord> invoke(Object data) {
        if (data instanceof JSONObject) {
            EventTracker.accessSaveClassifyCache(EventTracker.INSTANCE, (JSONObject) data, templateId);
        }
        return EventTracker.accessParseClassifyDirect2(EventTracker.INSTANCE, data);
    }
}
