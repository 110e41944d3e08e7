/*
 * Turns a response object into a StickerView of PagedResult through EventTracker.wrap. For the
 * first page only, a JSONObject response is first passed to EventTracker.putStart with the stored
 * type.
 */
package app.api.query;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

import app.net.http.PagedResult;
import app.model3.StickerView;

public final class AdShowAction extends Lambda<StickerView<PagedResult>> implements Function1<Object, StickerView<PagedResult>> {
    public final int type;
    public final long startFrom;

    @Override
    public final StickerView<PagedResult> invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        // A startFrom of 0 marks the first page. Any other offset, or a value that is not a
        // JSONObject, skips putStart and goes straight to wrap.
        if (this.startFrom == 0 && (obj instanceof JSONObject)) {
            EventTracker.putStart(EventTracker.ITEM_FILLER, (JSONObject) obj, this.type);
        }
        return EventTracker.wrap(EventTracker.ITEM_FILLER, obj);
    }
    public AdShowAction(long startFrom, int type) {
        this.startFrom = startFrom;
        this.type = type;
        super(1);
    }
}
