/*
 * Builds the JSON body of a feed page request: the constructor captures direction, page size and
 * batch id, and each invoke call writes them into the JSONObject it receives.
 */
package app.photo.core.module.home.feed.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Fills the request body of a feed page request. */
public final class FeedRepository$2 extends Lambda
        implements Function1 {
    public final Boolean downOrUp;
    public final int pageSize;
    public final long batchId;

    @Override
    public Object invoke(Object o) {
        fillParams((JSONObject) o);
        return Unit.INSTANCE;
    }

    public final void fillParams(JSONObject jsonObj) {
        try {
            // TRUE sends 0, while FALSE and null both send 1.
            jsonObj.put("downOrUp", !Boolean.TRUE.equals(downOrUp) ? 1 : 0);
            jsonObj.put("currentPage", 0);
            jsonObj.put("pageSize", pageSize);
            // A null direction sends batch id 0 whatever batchId holds.
            jsonObj.put("batchId", downOrUp == null ? 0L : batchId);
            jsonObj.put("dataType", new JSONArray("[3]"));
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    public FeedRepository$2(Boolean downOrUp, int pageSize, long batchId) {
        super(1);
        this.downOrUp = downOrUp;
        this.pageSize = pageSize;
        this.batchId = batchId;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the checked exception propagates unwrapped; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
