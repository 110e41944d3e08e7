/*
 * Writes the captured selectMode integer and id string into a given JSONObject under the keys
 * "selectMode" and "id". Unlike the other body builders here, it adds no timestamp or nonce, so
 * repeated fills produce the same content.
 */
package com.filter.camera.lite.tricks;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SelectModeIdBody
        extends Lambda
        implements Function1 {
    public final int $selectMode;
    public final String $id;

    public SelectModeIdBody(int selectMode, String id) {
        super(1);
        this.$selectMode = selectMode;
        this.$id = id;
    }

    public final void fill(JSONObject $this$body) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$body,
                    "it");
            $this$body.put("selectMode", $selectMode);
            // If $id is null the "id" key is removed rather than stored, while selectMode, an int,
            // is always written.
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
