package com.filter.camera.lite.tricks;

import org.json.JSONObject;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb8ubb7uba9ubaauba9ubcdubbe_2;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubaeubb0ubcdubbeubbeubcdubb8ubc7_2;
import kotlin.Unit;

/**
 * Writes only "id" into a request body, with the value fixed at construction.
 */
public final class IdBody
        extends ubaeubb0ubcdubbeubbeubcdubb8ubc7_2
        implements ubb8ubb7uba9ubaauba9ubcdubbe_2 {
    public final String $id;

    public IdBody(String id) {
        super(1);
        this.$id = id;
    }

    public final void fill(JSONObject $this$body) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$body,
                    "it");
            // A null id removes the key instead of writing JSON null, so the body gets no id at
            // all.
            $this$body.put("id", $id);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Object invoke(Object arg) {
        // Any argument that is not a JSONObject fails with ClassCastException before anything is
        // written.
        JSONObject body = (JSONObject) arg;
        fill(body);
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception (such as JSONException) without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
