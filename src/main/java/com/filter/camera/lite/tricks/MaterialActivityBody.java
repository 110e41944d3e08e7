/*
 * Writes a ten-field JSON request body from eight values captured at construction. It adds a
 * timestamp in seconds and a random UUID nonce, both produced anew on every fill call. The
 * captured fields are final, so one instance can be reused across requests. invoke casts its
 * argument to JSONObject, delegates to fill and returns Unit.
 */
package com.filter.camera.lite.tricks;

import java.util.UUID;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class MaterialActivityBody
        extends Lambda
        implements Function1 {
    public final String $checksum;
    public final String $materialId;
    public final String $activityId;
    public final int $selectMode;
    public final String $targetAge;
    public final String $currentAge;
    public final String $materialGender;
    public final String $photoGender;

    public MaterialActivityBody(String checksum, String materialId, String activityId, int selectMode, String targetAge, String currentAge, String materialGender, String photoGender) {
        super(1);
        this.$checksum = checksum;
        this.$materialId = materialId;
        this.$activityId = activityId;
        this.$selectMode = selectMode;
        this.$targetAge = targetAge;
        this.$currentAge = currentAge;
        this.$materialGender = materialGender;
        this.$photoGender = photoGender;
    }

    public final void fill(JSONObject $this$body) {
        try {
            // Fails fast before any key is written when the target object is null; the catch below
            // rethrows that failure unchanged.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$body,
                    "it");
            $this$body.put("checksum", $checksum);
            // Dividing by 1000 truncates to whole seconds: 12999 ms gives 12, not 13.
            $this$body.put("timestamp", System.currentTimeMillis() / 1000);
            $this$body.put("nonce", UUID.randomUUID().toString());
            // Java field names differ from the wire keys here (materialId is sent as material_id),
            // so renaming a key means editing this string, not the field.
            $this$body.put("material_id", $materialId);
            $this$body.put("activity_id", $activityId);
            $this$body.put("selectMode", $selectMode);
            $this$body.put("targetAge", $targetAge);
            $this$body.put("currentAge", $currentAge);
            $this$body.put("material_gender", $materialGender);
            $this$body.put("photo_gender", $photoGender);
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
