/*
 * Singleton one-argument Kotlin function that takes a JSON request object and only checks that it
 * is non-null, adding no fields.
 */
package app.api.query;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class AdLoadedHandler extends Lambda implements Function1 {
    public static final AdLoadedHandler INSTANCE = new AdLoadedHandler();

    // Leaves the request object unchanged
    public final void handle(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "it");
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException for any other argument type, and Unit stands in for
        // the missing result.
        handle((JSONObject) obj);
        return Unit.INSTANCE;
    }
    public AdLoadedHandler() {
        super(1);
    }
}
