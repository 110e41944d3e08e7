/*
 * One-argument function bound to an id and a report flag that may track a JSONObject input, then
 * returns EventTracker.processWithId for the input and id.
 */
package app.api.core.module.data.repo.query;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.api.core.module.http.StickerView;
import app.page.model.PageNode;

public final class ReportingMapper extends Lambda<StickerView<PageNode>> implements Function1<Object, StickerView<PageNode>> {
    public final long id;
    public final boolean report;

    @Override
    public final StickerView<PageNode> invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        // Tracking needs both report true and a JSONObject input; any other input still reaches
        // processWithId.
        if (this.report && (obj instanceof JSONObject)) {
            EventTracker.trackWithId(EventTracker.instance, (JSONObject) obj, this.id);
        }
        return EventTracker.processWithId(EventTracker.instance, obj, this.id);
    }

    public ReportingMapper(boolean report, long id) {
        super(1);
        this.report = report;
        this.id = id;
    }
}
