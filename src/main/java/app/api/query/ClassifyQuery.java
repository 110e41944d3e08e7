/*
 * Fills a JSON request object with classifyId, num and startFrom, all fixed at construction. It
 * acts as a one-argument Kotlin function that changes the object in place and returns Unit.
 */
package app.api.query;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClassifyQuery extends Lambda implements Function1 {
    public final int num;
    public final long startFrom;
    public final long type;

    public final void populate(JSONObject jsonObject) {
        try {
            Intrinsics.checkNotNullParameter(jsonObject, "it");
            // put overwrites any earlier value under the same key, so the object ends up holding
            // this query's values. A JSONException from put is rethrown as is, without being
            // wrapped.
            jsonObject.put("classifyId", this.type);
            jsonObject.put("num", this.num);
            jsonObject.put("startFrom", this.startFrom);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }
    public ClassifyQuery(long type, int num, long startFrom) {
        super(1);
        this.type = type;
        this.num = num;
        this.startFrom = startFrom;
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not a JSONObject fails here with ClassCastException.
        populate((JSONObject) obj);
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked at runtime, so the checked exception
        // passes up undeclared.
        throw (T) thrown;
    }
}
