/*
 * Stateless function that rejects a null argument and passes it with addFields to
 * FaceCheckBuildersKt.invokeWith, returning that string.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FaceCheckBuildersKt$9 extends Lambda<String> implements Function1<Object, String> {
    /**
     * Has no fields, so one shared instance is enough.
     */
    public static final FaceCheckBuildersKt$9 INSTANCE = new FaceCheckBuildersKt$9();

    public FaceCheckBuildersKt$9() {
        super(1);
    }

    @Override
    public final String invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        return FaceCheckBuildersKt.invokeWith(FaceCheckBuildersKt.addFields, obj);
    }
}
