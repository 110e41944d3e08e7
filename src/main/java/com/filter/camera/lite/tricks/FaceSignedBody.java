/*
 * Fills a given JSONObject with seven request fields. These are the five values captured by the
 * constructor, plus a timestamp in whole seconds and a random UUID nonce. The captured values are
 * final, so one instance can fill many objects, but each fill call reads the clock and draws a new
 * nonce. invoke is the Function1 entry point: it casts its argument and delegates to fill.
 */
package com.filter.camera.lite.tricks;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class FaceSignedBody
        extends Lambda
        implements Function1 {
    public final int $selectMode;
    public final String $checksum;
    public final JSONArray $faceLocations;
    public final String $coeff;
    public final String $age;

    public FaceSignedBody(int selectMode, String checksum, JSONArray faceLocations, String coeff, String age) {
        super(1);
        this.$selectMode = selectMode;
        this.$checksum = checksum;
        this.$faceLocations = faceLocations;
        this.$coeff = coeff;
        this.$age = age;
    }

    public final void fill(JSONObject $this$body) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$body,
                    "it");
            $this$body.put("selectMode", $selectMode);
            $this$body.put("checksum", $checksum);
            $this$body.put("timestamp", System.currentTimeMillis() / 1000);
            $this$body.put("nonce", UUID.randomUUID().toString());
            $this$body.put("face_locations", $faceLocations);
            $this$body.put("coeff", $coeff);
            $this$body.put("age", $age);
        } catch (Throwable undeclared$) {
            // Any failure, including the null check above, propagates unchanged and unwrapped, so
            // callers see it without a throws clause.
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
