/*
 * Wraps one captured id string and writes it under the key "id" into whatever JSONObject it is
 * given. This happens either through fill or through the Function1 invoke entry point, which casts
 * its argument and returns Unit.
 */
package com.filter.camera.lite.tricks;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class IdBody
        extends Lambda
        implements Function1 {
    public final String $id;

    public IdBody(String id) {
        super(1);
        this.$id = id;
    }

    public final void fill(JSONObject $this$body) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$body,
                    "it");
            // A null id leaves no "id" key, since JSONObject.put with a null value removes the
            // mapping.
            $this$body.put("id", $id);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Object invoke(Object arg) {
        JSONObject body = (JSONObject) arg;
        fill(body);
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception (such as JSONException) without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
