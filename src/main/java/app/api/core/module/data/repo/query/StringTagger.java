/*
 * One-argument function holding a tag string: a JSONObject input is first passed to
 * EventTracker.tagTemplate with the tag, then any input goes to EventTracker.handle, whose result
 * is returned.
 */
package app.api.core.module.data.repo.query;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.api.core.module.http.StickerView;
import app.sdk.core.page.entity.ResultNode;

public final class StringTagger extends Lambda<StickerView<ResultNode>> implements Function1<Object, StickerView<ResultNode>> {
    public final String tag;

    @Override
    public final StickerView<ResultNode> invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        // Non-JSON inputs skip tagging, so the tag has no effect for them.
        if (obj instanceof JSONObject) {
            EventTracker.tagTemplate(EventTracker.instance, (JSONObject) obj, this.tag);
        }
        return EventTracker.handle(EventTracker.instance, obj);
    }

    public StringTagger(String str) {
        super(1);
        this.tag = str;
    }
}
