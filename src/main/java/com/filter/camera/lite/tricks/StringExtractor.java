/*
 * Stateless function, shared through INSTANCE, that checks its argument for null and returns what
 * FaceCheckBuildersKt.parseString reads under resultKey.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class StringExtractor extends Lambda<String> implements Function1<Object, String> {

    public static final StringExtractor INSTANCE = new StringExtractor();

    public StringExtractor() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final String invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Takes the same key and parser as the other string extractors in this package, so all of
        // them give the same result for the same input.
        return FaceCheckBuildersKt.parseString(FaceCheckBuildersKt.resultKey, it);
    }
}
