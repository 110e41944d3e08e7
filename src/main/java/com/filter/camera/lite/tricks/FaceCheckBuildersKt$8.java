/*
 * Lambda object that always writes the captured selectMode into a JSON object and adds the
 * captured checksum only when the flag is false. It adds no time or nonce, so equal captures give
 * equal output.
 */
package com.filter.camera.lite.tricks;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FaceCheckBuildersKt$8 extends Lambda implements Function1 {
    public final String $imageSecureFlag;
    public final int $selectMode;
    public final boolean $showSavePathDialog;

    /**
     * The argument order here is int, flag, string, which differs from the constructor in
     * FaceCheckBuildersKt$6.
     */
    public FaceCheckBuildersKt$8(int i, boolean z, String str) {
        super(1);
        this.$selectMode = i;
        this.$showSavePathDialog = z;
        this.$imageSecureFlag = str;
    }

    public final void addFields(JSONObject jSONObject) {
        try {
            Intrinsics.checkNotNullParameter(jSONObject, "it");
            jSONObject.put("selectMode", this.$selectMode);
            // When the flag is true, no checksum is written and any existing one stays.
            if (!this.$showSavePathDialog) {
                jSONObject.put("checksum", this.$imageSecureFlag);
            }
        } catch (Throwable th) {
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
