/*
 * Fills a JSON request object with num, startFrom and, where set, type, using values fixed at
 * construction. Invoked as a one-argument Kotlin function, it changes the object in place and
 * returns Unit.
 */
package app.api.query;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageQueryWithType extends Lambda implements Function1 {
    public final int type;
    public final int num;
    public final long startFrom;

    public final void populate(JSONObject jsonObject) {
        try {
            Intrinsics.checkNotNullParameter(jsonObject, "it");
            jsonObject.put("num", this.num);
            jsonObject.put("startFrom", this.startFrom);
            int type = this.type;
            // -1 leaves the type out of the request
            if (type != -1) {
                // For example, new PageQueryWithType(20, 0, 3) yields num 20, startFrom 0 and type
                // 3, while a type of -1 yields only num and startFrom.
                jsonObject.put("type", type);
            }
        } catch (JSONException e) {
            // The JSONException is rethrown through sneakyThrow, unwrapped and undeclared.
            throw sneakyThrow(e);
        }
    }
    public PageQueryWithType(int num, long startFrom, int type) {
        super(1);
        this.num = num;
        this.startFrom = startFrom;
        this.type = type;
    }

    @Override
    public Object invoke(Object obj) {
        populate((JSONObject) obj);
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast a no-op at runtime, so the original exception is thrown
        // as is.
        throw (T) thrown;
    }
}
