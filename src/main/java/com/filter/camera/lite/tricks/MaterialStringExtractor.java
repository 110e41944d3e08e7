/*
 * Checks that its argument is non-null, then returns FaceCheckBuildersKt.parseString applied with
 * resultKey. It has no state, so the single INSTANCE can serve every caller.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialStringExtractor extends Lambda<String> implements Function1<Object, String> {

    public static final MaterialStringExtractor INSTANCE = new MaterialStringExtractor();

    public MaterialStringExtractor() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final String invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The same key as the activity extractor, so both return the same string for the same
        // input.
        return FaceCheckBuildersKt.parseString(FaceCheckBuildersKt.resultKey, it);
    }
}
