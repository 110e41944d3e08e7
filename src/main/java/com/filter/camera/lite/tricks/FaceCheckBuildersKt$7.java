/*
 * Stateless function that rejects a null argument and returns the string
 * FaceCheckBuildersKt.invokeWith produces for addFields and that argument.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FaceCheckBuildersKt$7 extends Lambda<String> implements Function1<Object, String> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final FaceCheckBuildersKt$7 INSTANCE = new FaceCheckBuildersKt$7();

    public FaceCheckBuildersKt$7() {
        super(1);
    }

    @Override
    public final String invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        return FaceCheckBuildersKt.invokeWith(FaceCheckBuildersKt.addFields, obj);
    }
}
