package app.display.hdr.device.feature.core.store;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The classify request of one tag. */
public final class EventTracker$fetchClassifyTemplates$3 extends Lambda implements Function1 {
    public final String templateId;

    public EventTracker$fetchClassifyTemplates$3(String templateId) {
        super(1);
        this.templateId = templateId;
    }

    @Override
    public Object invoke(Object params) {
        try {
            ((JSONObject) params).put("templateId", templateId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return Unit.INSTANCE;
    }
}
