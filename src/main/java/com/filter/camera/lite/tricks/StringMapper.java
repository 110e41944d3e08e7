/*
 * Shared function that turns its argument into a String through
 * FaceCheckBuildersKt.buildStringRequest, passing the builder's singleton instance first.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StringMapper extends Lambda<String> implements Function1<Object, String> {
    /**
     * Reused by every caller, since the class keeps no fields.
     */
    public static final StringMapper instance = new StringMapper();

    public StringMapper() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final String invoke(Object it) {
        FaceCheckBuildersKt instance2 = FaceCheckBuildersKt.instance;
        return FaceCheckBuildersKt.buildStringRequest(instance2, it);
    }
}
