package com.filter.camera.lite.tricks;

import Encodings.internal.functions.Invoker;
import Encodings.internal.params.ParamsTask;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pulls the string under FaceCheckBuildersKt.resultKey out of a raw response. It has no fields, so
 * one shared INSTANCE serves every caller.
 */
public final class StringExtractor extends ParamsTask<String> implements Invoker<Object, String> {

    public static final StringExtractor INSTANCE = new StringExtractor();

    public StringExtractor() {
        super(1);
    }

    @Override // Encodings.internal.functions.Invoker
    public final String invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return FaceCheckBuildersKt.parseString(FaceCheckBuildersKt.resultKey, it);
    }
}
