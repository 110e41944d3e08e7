/*
 * Fills a JSON request object with num and startFrom for a paged request. The values are fixed at
 * construction, and the object is changed in place when the instance is invoked as a one-argument
 * Kotlin function.
 */
package app.api.query;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalFaceCheckHasFace extends Lambda implements Function1 {
    public final int num;
    public final long startFrom;

    public final void populate(JSONObject jsonObject) {
        try {
            Intrinsics.checkNotNullParameter(jsonObject, "it");
            // Existing values under these keys are overwritten. Any JSONException goes to
            // sneakyThrow, so the caller sees the checked exception unwrapped.
            jsonObject.put("num", this.num);
            jsonObject.put("startFrom", this.startFrom);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }
    public LocalFaceCheckHasFace(int num, long startFrom) {
        super(1);
        this.num = num;
        this.startFrom = startFrom;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException for any other argument type.
        populate((JSONObject) obj);
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked generic cast lets the checked exception leave without a throws clause, and
        // the declared return type lets callers write throw.
        throw (T) thrown;
    }
}
