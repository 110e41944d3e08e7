/*
 * Builds the JSON body for one feed page request and is passed to postJson as a one-argument
 * function. It reads AppConfig's batchId, which is set by the previous parsed reply.
 */
package app.display.hdr.device.Encodings.feed;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.display.hdr.device.feed.data.FeedConfig;

public final class FeedLoadCoroutine extends Lambda implements Function1 {

    public final long currentPage;
    public final String dataType;

    public FeedLoadCoroutine(long currentPage, String dataType) {
        super(1);
        this.currentPage = currentPage;
        this.dataType = dataType;
    }

    public final void fillParams(JSONObject it)  {
        try {
            // Example: currentPage 0 sends downOrUp 1 and batchId 0; currentPage 5 sends downOrUp
            // 0 and the last stored batchId.
            it.put("downOrUp", this.currentPage != 0L ? 0 : 1);
            it.put("currentPage", this.currentPage);
            it.put("pageSize", FeedConfig.getPageSize());
            it.put("batchId", this.currentPage != 0L ? AppConfig.getBatchId() : 0L);
            String typeText = dataType;
            if (typeText == null) {
                // dataType must be JSON array text; invalid text makes JSONArray throw, and that
                // exception is rethrown unchecked.
                typeText = "[1]";
            }
            it.put("dataType", new JSONArray(typeText));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object invoke(Object o) {
        // An argument that is not a JSONObject throws ClassCastException.
        fillParams((JSONObject) o);
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
