package com.filter.camera.lite.tricks;

import Encodings.internal.functions.Invoker;
import Encodings.internal.params.ParamsTask;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extracts the string under FaceCheckBuildersKt.resultKey from a raw response. It has no fields,
 * so callers share the one INSTANCE.
 */
public final class ActivityStringExtractor extends ParamsTask<String> implements Invoker<Object, String> {

    public static final ActivityStringExtractor INSTANCE = new ActivityStringExtractor();

    public ActivityStringExtractor() {
        super(1);
    }

    @Override // Encodings.internal.functions.Invoker
    public final String invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return FaceCheckBuildersKt.parseString(FaceCheckBuildersKt.resultKey, it);
    }
}
