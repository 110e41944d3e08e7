/*
 * Stateless singleton that turns a response object into a StickerView of TagChangeInfo with
 * EventTracker.requestPage. A JSON array that holds items is passed to EventTracker.addItems
 * first.
 */
package app.api.query;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;

import app.model3.StickerView;
import app.model3.TagChangeInfo;

public final class ArrayResponseHandler extends Lambda<StickerView<TagChangeInfo>> implements Function1<Object, StickerView<TagChangeInfo>> {
    public static final ArrayResponseHandler INSTANCE = new ArrayResponseHandler();

    @Override
    public final StickerView<TagChangeInfo> invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        // Empty arrays and non-array values skip addItems. requestPage still runs for every input,
        // always with true as its last argument.
        if ((obj instanceof JSONArray) && ((JSONArray) obj).length() > 0) {
            EventTracker.addItems(EventTracker.ITEM_FILLER, (JSONArray) obj);
        }
        return EventTracker.requestPage(EventTracker.ITEM_FILLER, obj, true);
    }
    public ArrayResponseHandler() {
        super(1);
    }
}
