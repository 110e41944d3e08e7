/*
 * Stateless one-argument function whose shared INSTANCE passes a non-null argument to
 * FaceCheckBuildersKt.parseString, keyed by FaceCheckBuildersKt.resultKey, and returns the
 * resulting string.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityStringExtractor extends Lambda<String> implements Function1<Object, String> {

    public static final ActivityStringExtractor INSTANCE = new ActivityStringExtractor();

    public ActivityStringExtractor() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final String invoke(Object it) {
        // A null argument fails here, so parseString is never reached with null.
        Intrinsics.checkNotNullParameter(it, "it");
        return FaceCheckBuildersKt.parseString(FaceCheckBuildersKt.resultKey, it);
    }
}
