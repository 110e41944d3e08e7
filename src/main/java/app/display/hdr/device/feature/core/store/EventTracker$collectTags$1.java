package app.display.hdr.device.feature.core.store;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The favourite request: template and tag. */
public final class EventTracker$collectTags$1 extends Lambda implements Function1 {
    public final int template;
    public final int tag;

    public EventTracker$collectTags$1(int template, int tag) {
        super(1);
        this.template = template;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object params) {
        try {
            ((JSONObject) params).put("templateId", template);
            ((JSONObject) params).put("tagId", tag);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return Unit.INSTANCE;
    }
}
