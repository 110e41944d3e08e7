package com.filter.camera.lite.tricks;

import Encodings.internal.functions.Invoker;
import Encodings.internal.params.ParamsTask;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the string stored under FaceCheckBuildersKt.resultKey from a raw response. It has no
 * fields, so the single INSTANCE can be reused.
 */
public final class MaterialStringExtractor extends ParamsTask<String> implements Invoker<Object, String> {

    public static final MaterialStringExtractor INSTANCE = new MaterialStringExtractor();

    public MaterialStringExtractor() {
        super(1);
    }

    @Override // Encodings.internal.functions.Invoker
    public final String invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return FaceCheckBuildersKt.parseString(FaceCheckBuildersKt.resultKey, it);
    }
}
