/*
 * Kotlin lambda object that adds four kinds of field to a JSON object: a timestamp in seconds, a
 * random nonce, an optional checksum and the captured coeffs value. The three captured values are
 * fixed at construction, while the timestamp and nonce are new on every call.
 */
package com.filter.camera.lite.tricks;

import java.util.UUID;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FaceCheckBuildersKt$6 extends Lambda implements Function1 {
    public final int $coeffs;
    public final String $imageSecureFlag;
    public final boolean $showSavePathDialog;

    public FaceCheckBuildersKt$6(boolean z, String str, int i) {
        super(1);
        this.$showSavePathDialog = z;
        this.$imageSecureFlag = str;
        this.$coeffs = i;
    }

    public final void addFields(JSONObject jSONObject) {
        try {
            Intrinsics.checkNotNullParameter(jSONObject, "it");
            // Integer division drops the milliseconds, e.g. 12345 ms becomes 12.
            jSONObject.put("timestamp", System.currentTimeMillis() / 1000);
            // A fresh UUID per call, so repeated calls with identical captures still give
            // different objects.
            jSONObject.put("nonce", UUID.randomUUID().toString());
            // checksum is written only when the captured flag is false; when it is true any
            // existing checksum key is left untouched.
            if (!this.$showSavePathDialog) {
                jSONObject.put("checksum", this.$imageSecureFlag);
            }
            jSONObject.put("coeffs", this.$coeffs);
        } catch (Throwable th) {
            // JSONException from put is checked; it is rethrown unchanged.
            throw sneakyThrow(th);
        }
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException for a non-JSONObject argument. The result is always
        // Unit.
        addFields((JSONObject) obj);
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
